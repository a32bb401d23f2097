// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato;

import com.iplanet.jato.model.DatasetModel;
import com.iplanet.jato.view.DisplayField;
import com.iplanet.jato.view.RequestHandlingViewBase;
import com.iplanet.jato.view.View;
import com.iplanet.jato.view.ViewBeanBase;
import com.iplanet.jato.view.event.RequestInvocationEvent;
import com.iplanet.jato.view.event.TiledViewRequestInvocationEvent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Hands a request to the page that the last path segment names: page session first, then the
 * posted field values, then the handler of the posted button, or else the page is shown.
 */
public class ApplicationServletBase extends HttpServlet {
    /** Page.Child, Page.View.Child or Page.TiledView[n].Child */
    private static final Pattern FIELD = Pattern.compile("(\\w+)\\.(?:(\\w+)(?:\\[(\\d+)\\])?\\.)?(\\w+)");

    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        request.setCharacterEncoding("UTF-8");
        String path = String.valueOf(request.getPathInfo());
        String page = path.substring(path.lastIndexOf('/') + 1);
        ViewBeanBase viewBean;
        try {
            viewBean = Class.forName(getInitParameter("modulePackage") + "." + page + "ViewBean")
                    .asSubclass(ViewBeanBase.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, page);
            return;
        }
        viewBean.setRequestContext(new RequestContext(request, response));
        for (String key : request.getParameterMap().keySet()) {
            if (key.startsWith(ViewBeanBase.PAGE_SESSION_PREFIX)) {
                viewBean.getPageSessionAttributes().put(
                        key.substring(ViewBeanBase.PAGE_SESSION_PREFIX.length()), request.getParameter(key));
            }
        }
        try {
            Method handler = null;
            Object target = null;
            RequestInvocationEvent event = null;
            for (String key : request.getParameterMap().keySet()) {
                Matcher field = FIELD.matcher(key);
                if (!field.matches() || !field.group(1).equals(page)) {
                    continue;
                }
                View container = viewBean;
                if (field.group(2) != null) {
                    container = viewBean.isChildSupported(field.group(2)) ? viewBean.getChild(field.group(2)) : null;
                }
                if (!(container instanceof RequestHandlingViewBase)
                        || !((RequestHandlingViewBase) container).isChildSupported(field.group(4))) {
                    continue;
                }
                RequestHandlingViewBase view = (RequestHandlingViewBase) container;
                int tile = field.group(3) == null ? -1 : Integer.parseInt(field.group(3));
                if (tile >= 0) {
                    DatasetModel rows = view.getDefaultModel();
                    rows.setSize(Math.max(rows.getSize(), tile + 1));
                    rows.setLocation(tile);
                }
                View child = view.getChild(field.group(4));
                if (child instanceof DisplayField) {
                    ((DisplayField) child).setValue(request.getParameter(key));
                }
                try {
                    if (handler == null) {
                        handler = view.getClass().getMethod(
                                "handle" + field.group(4) + "Request", RequestInvocationEvent.class);
                        target = view;
                        event = tile < 0 ? new RequestInvocationEvent() : new TiledViewRequestInvocationEvent(tile);
                    }
                } catch (NoSuchMethodException notAButton) {
                    // a value only
                }
            }
            if (handler == null) {
                viewBean.forwardTo();
            } else {
                handler.invoke(target, event);
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }
}
