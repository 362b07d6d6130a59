/*
 * Adapter over one servlet request: context attributes go to the ServletContext and authentication
 * queries go to the HttpServletRequest. The constructor builds the response writer, formatter
 * context and session wrapper once, and the getters hand them out, null when their source was
 * null.
 */
package IxmeZa;

import java.io.File;
import java.security.Principal;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Wrapper for Java servlet context.
 */
public class ServletContextWrapper implements Logger2
  {
  private ServletContext servletContext;
  private ServletResponseWriter responseWriter;
  private ServletFormatterContext formatterContext;

  private HttpServletRequest request;
  private ServletSessionState session;

  public ServletContextWrapper(ServletContext context, HttpServletRequest request, HttpServletResponse response)
    {
    this.servletContext = context;

    if(response != null)
      this.responseWriter = new ServletResponseWriter(response);

    if(request != null)
      {
      this.request = request;

      this.formatterContext = new ServletFormatterContext(request, response, this.servletContext);

      // getSession() with no argument creates a session when none exists, so this call starts one
      // for requests that had none.
      if(request.getSession() != null)
        this.session = new ServletSessionState(request.getSession());
      }
    }

  ServletContext getServletContext()
    {
    return this.servletContext;
    }

  public Object getAttribute(String key)
    {
    return this.servletContext.getAttribute(key);
    }

  public void setAttribute(String key, Object value)
    {
    this.servletContext.setAttribute(key, value);
    }

  public void removeAttribute(String key)
    {
    this.servletContext.removeAttribute(key);
    }

  /**
   * Built with a null request, this and the other user methods throw NullPointerException.
   */
  public String getAuthType()
    {
    return this.request.getAuthType();
    }

  public FormatterContext getFormatterContext()
    {
    return formatterContext;
    }

  public ResponseWriter getResponseWriter()
    {
    return responseWriter;
    }

  public SessionState getSession()
    {
    return session;
    }

  public String getUserName()
    {
    Principal p = this.request.getUserPrincipal();
    if(p != null)
      return p.getName();
    return null;
    }

  public boolean isAuthenticated()
    {
    return getUserName() != null;
    }

  public boolean isUserInRole(String role)
    {
    return this.request.isUserInRole(role);
    }

  public String getAbsolutePath2(String filePath)
    {
    String returnvalue = filePath;

    // A leading ~ is dropped, so "~/data/x.txt" resolves like "/data/x.txt".
    if(filePath.startsWith("~"))
      returnvalue = filePath.substring(1);

    String real = this.servletContext.getRealPath("/");

    // getRealPath returns null when content is not on a file system, such as a packed WAR; the
    // path then comes back unresolved.
    if(real == null)
      return returnvalue;

    // File appends the child even when it starts with a slash: "/srv/app" and "/data/x.txt" give
    // "/srv/app/data/x.txt" on Unix.
    String absolutePath = new File(real, returnvalue).getAbsolutePath();
    if(absolutePath == null)
      return returnvalue;

    return absolutePath;
    }
  }
