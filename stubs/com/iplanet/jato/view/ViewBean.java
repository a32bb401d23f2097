// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view;

import com.iplanet.jato.RequestContext;

public interface ViewBean extends View {
    void forwardTo(RequestContext context);
}
