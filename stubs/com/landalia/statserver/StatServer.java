// Stand-in for the statistics server, which can't be had: it takes the gzip posts of d.ashx,
// d2.ashx and q.ashx, keeps and prints the records of each <list> and answers the post id with
// the strategy, duration and max times that it was started with.
package com.landalia.statserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StatServer {
	private final HttpServer server;
	private final int strategy;
	private final long duration;
	private final int maxTimes;
	// every record got, with "path" added: the file that it was posted to
	private final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public StatServer(int port, int strategy, long duration, int maxTimes) throws IOException {
		this.strategy = strategy;
		this.duration = duration;
		this.maxTimes = maxTimes;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public List<Map<String, String>> getRecords() {
		return records;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// through a proxy the request line carries the full URL; its path names the file
		String path = exchange.getRequestURI().getPath();
		String file = path.substring(path.lastIndexOf('/') + 1);
		int code = 200;
		String answer;
		if (!exchange.getRequestMethod().equals("POST")
				|| !(file.equals("d.ashx") || file.equals("d2.ashx") || file.equals("q.ashx"))) {
			code = 404;
			answer = "no such file: " + path;
		} else {
			try {
				Element list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new GZIPInputStream(exchange.getRequestBody())).getDocumentElement();
				String postId = text(list.getElementsByTagName("postid"));
				NodeList got = list.getElementsByTagName("record");
				for (int i = 0; i < got.getLength(); i++) {
					Map<String, String> record = new LinkedHashMap<String, String>();
					record.put("path", file);
					for (Node n = got.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
						record.put(n.getNodeName(), n.getTextContent());
					}
					records.add(record);
					System.out.println("StatServer " + record);
				}
				answer = "<result><postid>" + postId + "</postid><strategy>" + strategy + "</strategy><duration>"
						+ duration + "</duration><maxtimes>" + maxTimes + "</maxtimes></result>";
			} catch (Exception e) {
				code = 400;
				answer = "bad post: " + e;
			}
		}
		System.out.println("StatServer " + file + " -> " + code + " " + answer);
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String text(NodeList nodes) {
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}

	// args: port strategy duration maxTimes, e.g. 8080 0 180000 1
	public static void main(String[] args) throws IOException {
		StatServer server = new StatServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
				Long.parseLong(args[2]), Integer.parseInt(args[3]));
		System.out.println("StatServer on 127.0.0.1:" + server.getPort());
	}
}
