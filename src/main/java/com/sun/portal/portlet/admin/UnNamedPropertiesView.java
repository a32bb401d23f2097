/*
 * Shows a display profile's unnamed string and integer values as two DynamicGUI list components,
 * one child for each kind. When provider is false, each list is built straight from the model's
 * value set with add and remove labels and is always shown. When provider is true, the values are
 * turned into options, and a list is shown only if it has values. getUnNamedStrings and
 * getUnNamedIntegers read values back from the DynamicGUI that the matching begin*Display method
 * attached, so they rely on that display step having run.
 */
package com.sun.portal.portlet.admin;

import com.iplanet.am.console.components.view.html.DynamicGUI;
import com.iplanet.am.console.components.view.html.DynamicGUIComp;
import com.iplanet.jato.view.RequestHandlingViewBase;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.event.ChildDisplayEvent;
import com.iplanet.jato.view.html.Option;
import com.iplanet.jato.view.html.OptionList;
import com.sun.portal.desktop.admin.model.DisplayProfileModel;

import java.util.Iterator;
import java.util.Set;

public class UnNamedPropertiesView
extends RequestHandlingViewBase {
	// View names
	public static final String STRS = "UnNamedStr";
	public static final String INTS = "UnNamedInt";

	// I18N keys
	public static final String I18NKEY_STR_LABEL =
        "editproperties.label.unnamedstrings";
	public static final String I18NKEY_INT_LABEL =
        "editproperties.label.unnamedintegers";
	public static final String I18NKEY_ADD_LABEL =  "dynGUIAddToList.button";
	public static final String I18NKEY_REMOVE_LABEL =
        "dynGUIRemoveFromList.button";


    /**
     * Chooses between the editable list and the option-list rendering, and is also passed to the
     * model queries.
     */
    private boolean provider = false;
    private boolean advanced = false;
	/**
	 * Taken from the parent view bean on first use by getModel.
	 */
	private DisplayProfileModel model = null;

	public UnNamedPropertiesView(View parent, String name, boolean provider, boolean advanced) {
		super(parent, name);
        this.provider = provider;
        this.advanced = advanced;
        registerChild(STRS, DynamicGUIComp.class);
        registerChild(INTS, DynamicGUIComp.class);
	}

	/**
	 * Only the two registered names are accepted; any other name throws IllegalArgumentException.
	 */
	protected View createChild(String name) {
		if (name.equals(STRS)) {
			return new DynamicGUIComp(this, STRS, null);
		} else if (name.equals(INTS)) {
			return new DynamicGUIComp(this, INTS, null);
		} else {
			throw new IllegalArgumentException("Invalid child name:" + name);
		}
	}

	/**
	 * Rebuilds the DynamicGUI each time the child is displayed, and returns whether the list is
	 * rendered.
	 */
	public boolean beginUnNamedStrDisplay(ChildDisplayEvent event) {
		boolean display = false;
		DisplayProfileModel m = getModel();
		DynamicGUI dg = null;
		DynamicGUIComp dgc = null;

        // Editable list when not a provider; otherwise a read-only list of existing values
        if (!provider) {
	    	// The model's set is passed as the list values, with null options, so the editable
	    	// list starts with the current strings.
	    	dg = new DynamicGUI(STRS, m.getLocalizedString(I18NKEY_STR_LABEL),
					false, 3,
					1,
					m.getUnNamedStrings(provider, advanced), null);
			dg.setAddButtonStr(m.getLocalizedString(I18NKEY_ADD_LABEL));
			dg.setRemoveButtonStr(m.getLocalizedString(I18NKEY_REMOVE_LABEL));
			dgc = (DynamicGUIComp) getChild(STRS);
			dgc.setDynamicGUI(dg);
			display = true;
        } else {
            Set values = m.getUnNamedStrings(provider, advanced);
            // A null or empty set leaves display false and attaches no DynamicGUI. For example, a
            // provider with no unnamed strings shows nothing.
            if ((values != null) && (!values.isEmpty())) {
                display = true;

                OptionList options = new OptionList();
                Iterator iter = values.iterator();
                while (iter.hasNext()) {
                    // Each element is cast to String and used as both the option label and its
                    // value.
                    String value = (String)iter.next();
                    options.add(new Option(value, value));
                }

		    	dg = new DynamicGUI(STRS, m.getLocalizedString(I18NKEY_STR_LABEL),
					false, 2,
					1, null, options);
                dg.setAddButtonStr(m.getLocalizedString(I18NKEY_ADD_LABEL));
                dg.setRemoveButtonStr(m.getLocalizedString(I18NKEY_REMOVE_LABEL));
                dgc = (DynamicGUIComp) getChild(STRS);
                dgc.setDynamicGUI(dg);
            }
        }

		return display;
	}

	/**
	 * Mirrors beginUnNamedStrDisplay, using the model's unnamed integers and the integer label.
	 */
	public boolean beginUnNamedIntDisplay(ChildDisplayEvent event) {
		boolean display = false;
		DisplayProfileModel m = getModel();
		DynamicGUI dg = null;
		DynamicGUIComp dgc = null;

        // Editable list when not a provider; otherwise a read-only list of existing values
        if (!provider) {
            dg = new DynamicGUI(INTS, m.getLocalizedString(I18NKEY_INT_LABEL),
					false, 3,
					1,
					m.getUnNamedIntegers(provider, advanced), null);
			dg.setAddButtonStr(m.getLocalizedString(I18NKEY_ADD_LABEL));
			dg.setRemoveButtonStr(m.getLocalizedString(I18NKEY_REMOVE_LABEL));
			dgc = (DynamicGUIComp) getChild(INTS);
			dgc.setDynamicGUI(dg);
			display = true;
        } else {
            Set values = m.getUnNamedIntegers(provider, advanced);
			if (!values.isEmpty())  {
                display = true;

                OptionList options = new OptionList();
                Iterator iter = values.iterator();
                while (iter.hasNext()) {
                    // Integer values are cast to String, so they are carried as text in the
                    // options.
                    String value = (String)iter.next();
                    options.add(new Option(value, value));
                }

		    	dg = new DynamicGUI(INTS, m.getLocalizedString(I18NKEY_INT_LABEL),
					false, 2,
					1, null, options);
                dg.setAddButtonStr(m.getLocalizedString(I18NKEY_ADD_LABEL));
                dg.setRemoveButtonStr(m.getLocalizedString(I18NKEY_REMOVE_LABEL));
                dgc = (DynamicGUIComp) getChild(INTS);
                dgc.setDynamicGUI(dg);
            }
        }
		return display;
	}

	/**
	 * Returns the values held by the component's DynamicGUI, which reflect the list as last built
	 * or submitted.
	 */
	public Set getUnNamedStrings() {
		DynamicGUIComp dgc = (DynamicGUIComp) getChild(STRS);
		DynamicGUI dg = dgc.getDynamicGUI();
		return dg.getValues();
	}

	public Set getUnNamedIntegers() {
		DynamicGUIComp dgc = (DynamicGUIComp) getChild(INTS);
		DynamicGUI dg = dgc.getDynamicGUI();
		return dg.getValues();
	}

	/**
	 * Assumes the parent view bean is an EditPropertiesViewBean and caches its model after the
	 * first call.
	 */
	protected DisplayProfileModel getModel() {
		if (model == null) {
			EditPropertiesViewBean parentVB =
				(EditPropertiesViewBean) getParentViewBean();
			model = parentVB.getModel();
		}
		return model;
	}

}
