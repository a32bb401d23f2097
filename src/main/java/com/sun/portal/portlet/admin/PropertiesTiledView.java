/*
 * Renders one row per display-profile property, reading names, types and values from the
 * DisplayProfileModel held by the parent EditPropertiesViewBean. beginDisplay sizes the primary
 * dataset to the number of property names, which sets the row count. nextTile then fills each
 * row's visible name, hidden name, selection checkbox and typed value field. The begin*Display
 * methods show only the child that matches the row's type code. isProvider and isAdvanced are
 * fixed at construction and choose which model accessors every method calls. A click on an edit
 * button passes that row's hidden property name to the parent's editCollection.
 */
package com.sun.portal.portlet.admin;

import com.iplanet.am.console.components.view.html.IPlanetButton;
import com.iplanet.am.console.components.view.html.MessageBox;
import com.iplanet.jato.model.DatasetModel;
import com.iplanet.jato.model.ModelControlException;
import com.iplanet.jato.util.HtmlUtil;
import com.iplanet.jato.view.RequestHandlingTiledViewBase;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.event.ChildDisplayEvent;
import com.iplanet.jato.view.event.DisplayEvent;
import com.iplanet.jato.view.event.RequestInvocationEvent;
import com.iplanet.jato.view.event.TiledViewRequestInvocationEvent;
import com.iplanet.jato.view.html.CheckBox;
import com.iplanet.jato.view.html.HiddenField;
import com.iplanet.jato.view.html.StaticTextField;
import com.iplanet.jato.view.html.TextField;
import com.sun.portal.desktop.admin.model.DisplayProfileModel;

public class PropertiesTiledView
        extends RequestHandlingTiledViewBase
        {
	// Child names
	public static final String EDIT_COLLECTION_BUTTON = "EditCollectionButton";
	public static final String COLLECTION_NAME = "CollectionName";
	public static final String EDIT_CONDITIONAL_BUTTON = "EditConditionalButton";
	public static final String SELECT_PROPERTY = "SelectProperty";
	public static final String PROPERTY_NAME = "PropertyName";
	public static final String HIDDEN_PROPERTY_NAME = "HiddenPropertyName";
	public static final String STRING_VALUE = "StringValue";
	public static final String INT_VALUE = "IntValue";
	public static final String BOOL_VALUE = "BoolValue";

	public static final String I18NKEY_EDIT_COLLECTION_BTN_LABEL =
        "editproperties.button.editCollection";
	public static final String I18NKEY_EDIT_CONDITIONAL_BTN_LABEL =
        "editproperties.button.editConditional";

	/**
	 * Cached by getModel on first use and reused for the life of this view.
	 */
	private DisplayProfileModel model = null;
    /**
     * Passed to every model query to select provider-level rather than channel-level properties.
     */
    private boolean isProvider = false;
    /**
     * When true, every query uses the model's Adv* accessors instead of the plain ones.
     */
    private boolean isAdvanced = false;

	public PropertiesTiledView(
			View parent,
			String name,
            boolean isProvider,
            boolean isAdvanced)
            {
		super(parent, name);
		this.isProvider = isProvider;
        this.isAdvanced = isAdvanced;
		// The default model is used only as a row counter; its size, set in beginDisplay, is the
		// number of tiles.
		setPrimaryModel((DatasetModel) getDefaultModel());
        registerChild(EDIT_COLLECTION_BUTTON, IPlanetButton.class);
        registerChild(COLLECTION_NAME, StaticTextField.class);
        registerChild(EDIT_CONDITIONAL_BUTTON, IPlanetButton.class);
        registerChild(SELECT_PROPERTY, CheckBox.class);
        registerChild(PROPERTY_NAME, StaticTextField.class);
        registerChild(HIDDEN_PROPERTY_NAME, HiddenField.class);
        registerChild(STRING_VALUE, TextField.class);
        registerChild(INT_VALUE, TextField.class);
        registerChild(BOOL_VALUE, CheckBox.class);
	}

	/**
	 * Called by the framework for each name registered in the constructor; any other name throws.
	 */
	protected View createChild(String name) {
		if (name.equals(EDIT_COLLECTION_BUTTON)) {
			IPlanetButton button = new IPlanetButton(this, EDIT_COLLECTION_BUTTON, "");
			button.validate(true);
			return button;
		} else if (name.equals(COLLECTION_NAME)) {
			return new StaticTextField(this, COLLECTION_NAME, "");
		} else if (name.equals(EDIT_CONDITIONAL_BUTTON)) {
			IPlanetButton button = new IPlanetButton(this, EDIT_CONDITIONAL_BUTTON, "");
			button.validate(true);
			return button;
		} else if (name.equals(SELECT_PROPERTY)) {
			// The checkbox submits "true" when checked and "false" otherwise, and starts
			// unchecked.
			return new CheckBox(this, SELECT_PROPERTY, "true", "false", false);
		} else if (name.equals(PROPERTY_NAME)) {
			return new StaticTextField(this, PROPERTY_NAME, "");
		} else if (name.equals(HIDDEN_PROPERTY_NAME)) {
			return new HiddenField(this, HIDDEN_PROPERTY_NAME, "");
		} else if (name.equals(STRING_VALUE)) {
			return new TextField(this, STRING_VALUE, "");
		} else if (name.equals(INT_VALUE)) {
			return new TextField(this, INT_VALUE, "");
		} else if (name.equals(BOOL_VALUE)) {
			return new CheckBox(this, BOOL_VALUE, "true", "false", false);
		} else {
			throw new IllegalArgumentException("Invalid child name:" + name);
		}
	}

	// Overrides beginDisplay() to set tiled view's row count
	public void beginDisplay(DisplayEvent event)
	throws ModelControlException {
		// Without a primary model no row count can be set, so display fails here rather than
		// later.
		if (getPrimaryModel() == null) {
			throw new ModelControlException("Primary model is null");
		}
        // The row count is the length of the names array. For example, three advanced property
        // names give three tiles.
        if (isAdvanced)
		    getPrimaryModel().setSize(getModel().getAdvPropertyNames(isProvider).length);
        else
            getPrimaryModel().setSize(getModel().getPropertyNames(isProvider).length);

		// Call parent implementation
		super.beginDisplay(event);
		// Rewinds the tile index so that the nextTile iteration during rendering starts at the
		// first row.
		resetTileIndex();
	}

	/**
	 * Assumes the parent view bean is an EditPropertiesViewBean; any other parent makes the cast
	 * throw ClassCastException.
	 */
	protected DisplayProfileModel getModel() {
		if (model == null) {
			EditPropertiesViewBean parentVB =
				(EditPropertiesViewBean) getParentViewBean();
			model = parentVB.getModel();
		}
		return model;
	}

	// Property type codes: 1 string, 3 integer, 4 boolean, 14 collection, 16 conditional
	public boolean beginEditCollectionButtonDisplay(ChildDisplayEvent event)
	throws ModelControlException {
        // getTileIndex is the row being rendered, so returning false hides the button for
        // non-collection rows only.
        if (isAdvanced)
		    return getModel().getAdvPropertyType(getTileIndex(), isProvider) == 14;
        else
		    return getModel().getPropertyType(getTileIndex(), isProvider) == 14;
	}

	/**
	 * Shows the conditional edit button only for rows of type 16.
	 */
	public boolean beginEditConditionalButtonDisplay(ChildDisplayEvent event)
	throws ModelControlException {
        if (isAdvanced)
		    return getModel().getAdvPropertyType(getTileIndex(), isProvider) == 16;
        else
		    return getModel().getPropertyType(getTileIndex(), isProvider) == 16;
	}

	/**
	 * Shows the checkbox value field only for type 4 rows.
	 */
	public boolean beginBoolValueDisplay(ChildDisplayEvent event)
	throws ModelControlException {
        if (isAdvanced)
		    return getModel().getAdvPropertyType(getTileIndex(), isProvider) == 4;
        else
		    return getModel().getPropertyType(getTileIndex(), isProvider) == 4;
	}

	/**
	 * Shows the text value field only for type 1 rows.
	 */
	public boolean beginStringValueDisplay(ChildDisplayEvent event)
	throws ModelControlException {
        if (isAdvanced)
		    return getModel().getAdvPropertyType(getTileIndex(), isProvider) == 1;
        else
		    return getModel().getPropertyType(getTileIndex(), isProvider) == 1;
	}

	/**
	 * Integers share a plain text field; only the type check separates them from strings.
	 */
	public boolean beginIntValueDisplay(ChildDisplayEvent event)
	throws ModelControlException {
        if (isAdvanced)
		    return getModel().getAdvPropertyType(getTileIndex(), isProvider) == 3;
        else
		    return getModel().getPropertyType(getTileIndex(), isProvider) == 3;
	}

	public void handleEditCollectionButtonRequest(RequestInvocationEvent event)
	throws ModelControlException {
		EditPropertiesViewBean parentVb =
			(EditPropertiesViewBean) getParentViewBean();
		// The clicked row comes from the event's tile number, not from getTileIndex, because no
		// tile iteration is under way when the request is handled.
		int tile = ((TiledViewRequestInvocationEvent)event).getTileNumber();

		HiddenField hf = (HiddenField) getChild(HIDDEN_PROPERTY_NAME, tile);
		// This is the raw property name that nextTile stored in the hidden field and the form
		// posted back.
		String name = (String) hf.getValue();
		parentVb.editCollection(name);
	}

	public void handleEditConditionalButtonRequest(RequestInvocationEvent event)
	throws ModelControlException {
		// Conditional properties go through the same path, so editCollection receives the row's
		// name for both button types.
		handleEditCollectionButtonRequest(event);
	}

	public boolean nextTile()
	throws ModelControlException {
		// The superclass advances the row. When it returns false there are no rows left and no
		// fields are set.
		boolean movedToRow = super.nextTile();

		if (movedToRow) {
			// Get attribute name, type and value
			String name = null;
			String value = null;
			short attrType = 0;
			int index = getTileIndex();
			DisplayProfileModel m = getModel();

            if (isAdvanced) {
		        name = m.getAdvPropertyName(index, isProvider);
		        attrType = m.getAdvPropertyType(index, isProvider);
		        value = m.getAdvPropertyStringValue(index, isProvider);
            } else {
		        name = m.getPropertyName(index, isProvider);
		        attrType = m.getPropertyType(index, isProvider);
		        value = m.getPropertyStringValue(index, isProvider);
            }

			// Conditional rows display the model's conditional name, while the hidden field keeps
			// the raw name, so edit requests still identify the property.
			if (attrType == 16) {
				setDisplayFieldValue(PROPERTY_NAME,
						m.getConditionalName(name));
				setDisplayFieldValue(EDIT_CONDITIONAL_BUTTON,
						m.getLocalizedString(I18NKEY_EDIT_CONDITIONAL_BTN_LABEL));
			} else {
				setDisplayFieldValue(PROPERTY_NAME, name);
			}
			// The selection checkbox is cleared on every row each time the row is rendered.
			setDisplayFieldValue(SELECT_PROPERTY, "false");
			setDisplayFieldValue(HIDDEN_PROPERTY_NAME, name);

			// If a message box of type 0 is shown, then do not reset checkbox and
			// text field values.
			EditPropertiesViewBean parentVB =
				(EditPropertiesViewBean) getParentViewBean();
			MessageBox messageBox =
				(MessageBox) parentVB.getDisplayField("MessageBox");

			// Values are reloaded from the model unless a type 0 message box is visible. In that
			// case the user's submitted entries stay in the fields.
			if (!messageBox.isVisible() ||
					(messageBox.getType() != 0)) {
				if (attrType == 4) {
					setDisplayFieldValue(BOOL_VALUE, value);
				} else	if (attrType == 1) {
					// Escape double & single quotes if any
					if (value != null) {
						// The escaped string goes into the text field, so quotes in the value
						// cannot end the HTML attribute early.
						value = HtmlUtil.escapeQuotes(value);
					}

					setDisplayFieldValue(STRING_VALUE, value);
				} else if (attrType == 3) {
					setDisplayFieldValue(INT_VALUE, value);
				} // No display fields for collection and conditional types
			}

			// Collection rows get only a button label, since they have no value field.
			if (attrType == 14) {
				setDisplayFieldValue(EDIT_COLLECTION_BUTTON,
						m.getLocalizedString(I18NKEY_EDIT_COLLECTION_BTN_LABEL));
			}
		}

		return movedToRow;
	}
}
