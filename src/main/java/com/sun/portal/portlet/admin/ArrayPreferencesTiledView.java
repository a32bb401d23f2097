/*
 * Renders one tile per entry of an array preference. Each tile has an editable value, an unchecked
 * delete checkbox and a 1-based row number. beginDisplay sizes the primary dataset model to the
 * list length, and nextTile then fills each row from the list at the current tile index. The list
 * comes from the parent EditArrayPreferencesViewBean's model, so this view works only inside that
 * page.
 */
package com.sun.portal.portlet.admin;

import com.iplanet.jato.model.DatasetModel;
import com.iplanet.jato.model.ModelControlException;
import com.iplanet.jato.view.RequestHandlingTiledViewBase;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.event.DisplayEvent;
import com.iplanet.jato.view.html.CheckBox;
import com.iplanet.jato.view.html.StaticTextField;
import com.iplanet.jato.view.html.TextField;
import com.sun.portal.portlet.admin.model.ArrayPreferenceDPModel;

import java.util.List;

public class ArrayPreferencesTiledView
        extends RequestHandlingTiledViewBase {

    public static final String STRING_VALUE = "StringValue";
    public static final String SELECT_PREFERENCE = "SelectPreference";
    public static final String NUM_TEXT = "NumText";

    private ArrayPreferenceDPModel     model  = null;

    /*
     * constructor
     */
    public ArrayPreferencesTiledView(View parent, String name) {
        super(parent, name);
        // The default model serves as the dataset whose size sets how many tiles are rendered.
        setPrimaryModel((DatasetModel)getDefaultModel());
        registerChild(STRING_VALUE, TextField.class);
        registerChild(SELECT_PREFERENCE, CheckBox.class);
        registerChild(NUM_TEXT, StaticTextField.class);
    }

    /**
     * createChild
     */
    protected View createChild(String name) {
        if (name.equals(STRING_VALUE)) {
            return new TextField(this, STRING_VALUE, "");
        } else if (name.equals(NUM_TEXT)) {
            return new StaticTextField(this, NUM_TEXT, "");
        } else if (name.equals(SELECT_PREFERENCE)) {
            return new CheckBox(this, SELECT_PREFERENCE,
                    "true", "false", false);
        } else {
            // Unknown names throw instead of falling back to a parent, so only these three
            // children exist per tile.
            throw new IllegalArgumentException( "Invalid child name:" + name );
        }
    }

    /**
     * begin display event.
     */
    public void beginDisplay(
        DisplayEvent event) throws ModelControlException {

        if(getPrimaryModel() == null) {
              throw new ModelControlException(
                                 "Primary model is null");
        }
        ArrayPreferenceDPModel m = getModel();

        // Set the number of tiles for this view
        getPrimaryModel().setSize(
                m.getArrayPreferences().size());

        // The size is set before super.beginDisplay so the tile count matches the list. For
        // example, a three-entry list gives tiles 0, 1 and 2.
        super.beginDisplay(event);
        // The tile index is reset so the first nextTile call lands on tile 0.
        resetTileIndex();
    }

    /*
     * move to next tile
     */
    public boolean nextTile() throws ModelControlException {
        // Returns false once past the last tile, and then no fields are touched.
        boolean movedToRow = super.nextTile();

        if (movedToRow) {
            ArrayPreferenceDPModel m = getModel();
            List prefArray = m.getArrayPreferences();
            int index = getTileIndex();

            setDisplayFieldValue(STRING_VALUE, (String)prefArray.get(index));
            // Every checkbox starts unchecked. The delete handler later reads the submitted state
            // of each checkbox by tile index.
            setDisplayFieldValue(SELECT_PREFERENCE, "false");
            // The number shown is one more than the index, so tile 0 shows 1.
            setDisplayFieldValue(NUM_TEXT, index + 1);
        }

        return movedToRow;
    }

    /**
     * get display profile model
     */
    protected ArrayPreferenceDPModel getModel()
    {
        if (model == null)
        {
            // The cast works only when the parent view bean is an EditArrayPreferencesViewBean, or
            // one of its subclasses. The model it returns is cached for later tiles.
            EditArrayPreferencesViewBean parentVB =
                    (EditArrayPreferencesViewBean) getParentViewBean();
            model = (ArrayPreferenceDPModel)parentVB.getModel();
        }

        return model;
    }
}
