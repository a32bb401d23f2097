// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rows of field values with a current row; a view's fields read and write the current row. */
public class DatasetModel {
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private int location;

    public DatasetModel() {
        setSize(1);
    }

    public int getSize() {
        return rows.size();
    }

    public void setSize(int size) {
        while (rows.size() < size) {
            rows.add(new HashMap<String, Object>());
        }
        while (rows.size() > size) {
            rows.remove(size);
        }
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int row) throws ModelControlException {
        if (row >= rows.size()) {
            throw new ModelControlException("No row " + row + " of " + rows.size());
        }
        location = row;
    }

    public boolean next() {
        if (location + 1 >= rows.size()) {
            return false;
        }
        location++;
        return true;
    }

    public Object getValue(String field) {
        return location >= 0 && location < rows.size() ? rows.get(location).get(field) : null;
    }

    public void setValue(String field, Object value) {
        rows.get(location).put(field, value);
    }
}
