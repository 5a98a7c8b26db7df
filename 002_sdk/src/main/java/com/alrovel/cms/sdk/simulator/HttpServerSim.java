package com.alrovel.cms.sdk.simulator;

import javax.servlet.http.HttpServlet;

import org.apache.logging.log4j.Logger;
import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * Starts an HTTP simulator: reads the simulator configuration file, creates the servlet named by
 * ServletClassName and serves it at AuthorizationURI on Port of localhost, over SSL when Encrypt
 * is set.
 */
public class HttpServerSim
{
	public static void main(String[] args) throws Exception
	{
		start(new SimData(args)).join();
	}

	/**
	 * Starts the simulator and returns the running server; Port 0 takes a free port.
	 */
	public static Server start(SimData simData) throws Exception
	{
		Logger logger = SimData.getLogger();
		ServletSimIF servlet = (ServletSimIF) Class.forName(simData.getServletClassName()).getDeclaredConstructor().newInstance();
		servlet.setLogger(logger);
		servlet.setSimData(simData);

		Server server = new Server();
		ServerConnector connector;
		if (simData.getEncrypt()) {
			SslContextFactory.Server ssl = new SslContextFactory.Server();
			ssl.setKeyStorePath(simData.getKeyStorePath());
			ssl.setKeyStorePassword(simData.getKeyStorePassword());
			connector = new ServerConnector(server, ssl);
		} else {
			connector = new ServerConnector(server);
		}
		connector.setHost("localhost");
		connector.setPort(simData.getPort());
		server.addConnector(connector);

		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder((HttpServlet) servlet), simData.getAuthorizationURI());
		server.setHandler(context);
		server.start();
		logger.info("Listening for " + (simData.getEncrypt() ? "SSL " : "") + "connections on port: " + connector.getLocalPort());
		return server;
	}
}
