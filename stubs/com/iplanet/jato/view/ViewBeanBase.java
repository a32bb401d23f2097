// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view;

import com.iplanet.jato.RequestContext;
import com.iplanet.jato.view.event.DisplayEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/** A page: drawn as an HTML form that posts back to itself, with its page session in hidden inputs. */
public abstract class ViewBeanBase extends RequestHandlingViewBase implements ViewBean {
    public static final String PAGE_SESSION_PREFIX = "jato.pageSession.";

    private final Map<String, Object> pageSession = new LinkedHashMap<>();
    private RequestContext requestContext;

    public ViewBeanBase(String pageName) {
        super(null, pageName);
    }

    /** The stand-in draws pages itself and has no JSP to go to. */
    public void setDefaultDisplayURL(String url) {
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public void setRequestContext(RequestContext context) {
        requestContext = context;
    }

    public Map<String, Object> getPageSessionAttributes() {
        return pageSession;
    }

    public <T extends ViewBean> T getViewBean(Class<T> type) {
        try {
            T viewBean = type.getDeclaredConstructor().newInstance();
            ((ViewBeanBase) viewBean).setRequestContext(requestContext);
            return viewBean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void beginDisplay(DisplayEvent event) {
    }

    public void forwardTo() {
        forwardTo(requestContext);
    }

    public void forwardTo(RequestContext context) {
        requestContext = context;
        StringBuilder out = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>")
                .append(getName()).append("</title></head><body>\n<h1>").append(getName())
                .append("</h1>\n<form method=\"post\" action=\"").append(getName()).append("\">\n");
        try {
            display(out, getName());
            for (Map.Entry<String, Object> entry : pageSession.entrySet()) {
                if (entry.getValue() != null) {
                    out.append(DisplayFieldBase.input("hidden", PAGE_SESSION_PREFIX + entry.getKey(), entry.getValue()));
                }
            }
            out.append("\n</form></body></html>\n");
            context.getResponse().setContentType("text/html;charset=UTF-8");
            context.getResponse().getWriter().write(out.toString());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot display " + getName(), e);
        }
    }
}
