/*
 * Keeps one value per thread in a ThreadLocal. setContext wraps the servlet context, request and
 * response in a ServletContextWrapper; getContext returns the current thread's value cast to
 * Logger2; clearContext empties it. A thread that never set a value gets null.
 */
package IxmeZa;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds the servlet context of the current request per thread.
 */
public final class RequestContextHolder {

    private static ThreadContext contextHolder = new ThreadContext();

    public static void clearContext() {
        contextHolder.set(null);
    }

    public static void setContext(final ServletContext servletContext, final HttpServletRequest request, final HttpServletResponse response) {
        ServletContextWrapper servletContextWrapper = new ServletContextWrapper(servletContext, request, response);
        contextHolder.set(servletContextWrapper);
    }

    public static Logger2 getContext() {
        return (Logger2) contextHolder.get();
    }

    private static class ThreadContext extends ThreadLocal {

        public Object initialValue() {
            return null;
        }

    }

}
