// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view.event;

public class RequestInvocationEvent {
}
