/*
 * Gives the integration tests one shared Jetty server running the webapp, direct JDBC access to
 * the same database, and an HTTP client that keeps its cookies. start builds the server on its
 * first call and returns the base URL; every Browser request calls start, so a test need not call
 * it first. resetDatabase uses the program's own DBManager, while rows and execute open plain
 * DriverManager connections with the jdbc settings from AppConfig. A test can therefore seed or
 * inspect tables directly, drive the screens over HTTP, and compare the two.
 */
package com.sylarix.visa;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the webapp (src/main/webapp with its web.xml and struts-config.xml) once per test JVM in
 * Jetty, on the in-memory database the build points jdbc.url at, and talks to it over HTTP as a
 * browser does. Each forward of struts-config names itself in the page (forward=...).
 */
public final class WebAppTestSupport {
    /**
     * Stays null until the first start; being static, the one server is shared by every test in
     * the JVM and is never stopped here.
     */
    private static Server server;
    /**
     * The base URL, including the /visa context path, set together with server.
     */
    private static String base;

    private WebAppTestSupport() {
    }

    /**
     * synchronized so that two callers cannot both see null and start two servers; later calls
     * just return the cached base.
     */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            // Port 0 lets the operating system pick a free port, whose real number is read back
            // after start.
            connector.setPort(0);
            server.addConnector(connector);
            WebAppContext context = new WebAppContext("src/main/webapp", "/visa");
            // Parent-first loading makes the webapp take its classes from the test classpath
            // before its own.
            context.setParentLoaderPriority(true);
            // Registers the Jasper initializer so that JSP pages compile; the InstanceManager
            // attribute and the initializer starter that follow are set up alongside it.
            context.setAttribute("org.eclipse.jetty.containerInitializers",
                    Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
            context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
            context.addBean(new ServletContainerInitializersStarter(context), true);
            server.setHandler(context);
            server.start();
            // The port is read only after server.start(), since it is not known until the
            // connector binds.
            base = "http://127.0.0.1:" + connector.getLocalPort() + "/visa";
        }
        return base;
    }

    /** Empties the database and loads the schema script with its seed again. */
    public static void resetDatabase() throws Exception {
        DBManager dbManager = new DBManager();
        // The data source is opened through the program's DBManager, so the reset reaches the
        // database the webapp uses; the finally block closes it even when a statement fails.
        dbManager.open("visaDataSource");
        try {
            // These are H2 commands: every object is dropped, then the schema and its seed rows
            // are rebuilt from schema.sql on the classpath.
            dbManager.executeUpdate("DROP ALL OBJECTS");
            dbManager.executeUpdate("RUNSCRIPT FROM 'classpath:/schema.sql' CHARSET 'UTF-8'");
        } finally {
            dbManager.close();
        }
    }

    /** Runs a query on the program's database; each row maps its upper-case column labels to values. */
    public static List<Map<String, Object>> rows(String sql) throws Exception {
        // A fresh connection per call, separate from the webapp's; closing it in finally also
        // releases the statement and the result set.
        Connection connection = DriverManager.getConnection(AppConfig.get("jdbc.url"), AppConfig.get("jdbc.user"),
                AppConfig.get("jdbc.password"));
        try {
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery(sql);
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                // JDBC column indexes start at 1. Labels are upper-cased so that keys match
                // whatever case the database reports, and LinkedHashMap keeps the select-list
                // order that the tests' toString comparisons depend on.
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        } finally {
            connection.close();
        }
    }

    /** Runs SQL that changes the program's database. */
    public static void execute(String sql) throws Exception {
        Connection connection = DriverManager.getConnection(AppConfig.get("jdbc.url"), AppConfig.get("jdbc.user"),
                AppConfig.get("jdbc.password"));
        try {
            // Accepts any statement and returns nothing, so a test re-reads the tables through
            // rows to see the effect.
            connection.createStatement().execute(sql);
        } finally {
            connection.close();
        }
    }

    /** One browser: keeps its session cookie. */
    public static class Browser {
        /**
         * Each Browser has its own cookie store, so two Browser objects act as two separately
         * logged-on users.
         */
        private final CookieManager cookies = new CookieManager();
        /**
         * The HTTP status of the last response, left public for tests to read.
         */
        public int status;

        /** Logs on through the log-on form; the seeded users' password is visa1234. */
        public String logOn(String userCode, String comCode) throws Exception {
            return post("/UILogon.do", "UIAction", "LogOn", "prpDuserUserCode", userCode,
                    "prpDuserPassword", "visa1234", "prpDcomCode", comCode);
        }

        /**
         * params come as name, value pairs; with none, no '?' is appended.
         */
        public String get(String path, String... params) throws Exception {
            String query = encode(params);
            return send("GET", path + (query.length() > 0 ? "?" + query : ""), null, null);
        }

        public String post(String path, String... params) throws Exception {
            // The form body is URL-encoded and sent as UTF-8 bytes.
            return send("POST", path, "application/x-www-form-urlencoded", encode(params).getBytes("UTF-8"));
        }

        /** Posts a multipart form: the fields, then one file field. */
        public String postFile(String path, String fileField, String fileName, byte[] content, String... params)
                throws Exception {
            // The nanosecond clock makes the boundary differ on each call, so it is unlikely to
            // occur inside the file bytes.
            String boundary = "----visa" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Names and values alternate, so the loop steps by two; the values are written raw,
            // without escaping.
            for (int i = 0; i < params.length; i += 2) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i]
                        + "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            body.write(content);
            // The closing boundary ends with two dashes, as multipart bodies require.
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            return send("POST", path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
        }

        /** Posts a body as it is (the XML interfaces). */
        public String postBody(String path, String contentType, byte[] content, String charset) throws Exception {
            // The answer is decoded in the given charset rather than the UTF-8 that send uses.
            byte[] answer = sendBytes("POST", path, contentType, content);
            return new String(answer, charset);
        }

        private String send(String method, String path, String contentType, byte[] body) throws Exception {
            return new String(sendBytes(method, path, contentType, body), "UTF-8");
        }

        private byte[] sendBytes(String method, String path, String contentType, byte[] body) throws Exception {
            // Because start() is called here, the first request of a test also launches the
            // server.
            URL url = new URL(start() + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            // Redirects are not followed, so a test sees the 3xx status and its body instead of
            // the target page.
            connection.setInstanceFollowRedirects(false);
            StringBuilder cookieHeader = new StringBuilder();
            // The Cookie header is built by hand from this Browser's own store, since the
            // CookieManager is not installed as the JVM default; this keeps two browsers' sessions
            // apart.
            for (HttpCookie cookie : cookies.getCookieStore().get(url.toURI())) {
                cookieHeader.append(cookieHeader.length() > 0 ? "; " : "").append(cookie.getName()).append('=')
                        .append(cookie.getValue());
            }
            if (cookieHeader.length() > 0) {
                connection.setRequestProperty("Cookie", cookieHeader.toString());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // getResponseCode sends the request; any Set-Cookie headers in the response are then
            // stored for later calls to the same URI.
            status = connection.getResponseCode();
            cookies.put(url.toURI(), connection.getHeaderFields());
            // For status 400 and above the body is in the error stream, where getInputStream would
            // throw; a null stream yields an empty answer.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1.
                for (int n; (n = in.read(buffer)) > 0;) {
                    answer.write(buffer, 0, n);
                }
                in.close();
            }
            return answer.toByteArray();
        }

        /**
         * Example: encode("a", "x y", "b", "1") gives "a=x+y&b=1", since URLEncoder writes a space
         * as a plus sign; an odd count of arguments throws on the missing value.
         */
        private static String encode(String... params) throws Exception {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            return query.toString();
        }
    }
}
