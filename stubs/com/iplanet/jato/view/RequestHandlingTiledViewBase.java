// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view;

import com.iplanet.jato.model.DatasetModel;
import com.iplanet.jato.model.ModelControlException;
import com.iplanet.jato.view.event.DisplayEvent;

/** A container drawn once per row of its primary model; the current row is the tile. */
public abstract class RequestHandlingTiledViewBase extends RequestHandlingViewBase {
    private DatasetModel primaryModel;

    public RequestHandlingTiledViewBase(View parent, String name) {
        super(parent, name);
    }

    public DatasetModel getPrimaryModel() {
        return primaryModel;
    }

    public void setPrimaryModel(DatasetModel model) {
        primaryModel = model;
    }

    public void resetTileIndex() throws ModelControlException {
        primaryModel.setLocation(-1);
    }

    public boolean nextTile() throws ModelControlException {
        return primaryModel.next();
    }

    public int getTileIndex() {
        return primaryModel.getLocation();
    }

    public View getChild(String name, int tile) throws ModelControlException {
        primaryModel.setLocation(tile);
        return getChild(name);
    }

    void display(StringBuilder out, String qualifiedName) throws Exception {
        beginDisplay(new DisplayEvent());
        while (nextTile()) {
            out.append("<div>");
            displayChildren(out, qualifiedName + "[" + getTileIndex() + "]", true);
            out.append("</div>\n");
        }
    }
}
