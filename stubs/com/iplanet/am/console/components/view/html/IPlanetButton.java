// Stand-in for the console component library, which no registry serves: only what this console calls.
package com.iplanet.am.console.components.view.html;

import com.iplanet.jato.view.View;
import com.iplanet.jato.view.html.Button;

public class IPlanetButton extends Button {
    public IPlanetButton(View parent, String name, Object label) {
        super(parent, name, label);
    }

    /** The stand-in draws no client-side checks. */
    public void validate(boolean validate) {
    }
}
