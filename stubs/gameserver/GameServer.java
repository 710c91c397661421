/*
 * Stand-in for the app's game server, which is not rebuilt here: an HTTP server on this machine
 * that answers the SOAP methods the app calls (the .asmx service that Util.serverlink names) from
 * a small data file, gameserver/data.xml, whose records have the same form as the replies. It
 * also answers the connectivity check (HEAD, 200) and the Facebook stand-in's graph requests.
 * As the real service does, it answers "false" when it cannot handle a request, here for an
 * unknown user or match or a malformed number.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GameServer {

	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	/** One record: its table (the record's tag) and its columns in order. */
	public static class Row extends LinkedHashMap<String, String> {
		public final String table;

		Row(String table) {
			this.table = table;
		}
	}

	/** Record tag (a table name) to its records, each an ordered column to value map. */
	final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();
	/** Users the current global ranking was last sent to. */
	final Set<String> rankingSent = new HashSet<String>();
	/** Registered device tokens, with the IMEI they came from. */
	public final Map<String, String> devices = new HashMap<String, String>();
	final HttpServer http;

	public GameServer() throws Exception {
		try (InputStream in = GameServer.class.getResourceAsStream("data.xml")) {
			for (Element record : children(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement())) {
				Row row = new Row(record.getTagName());
				for (Element column : children(record)) {
					row.put(column.getTagName(), column.getTextContent());
				}
				table(record.getTagName()).add(row);
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String url() {
		return "http://localhost:" + http.getAddress().getPort();
	}

	/** The SOAP service, for Util.serverlink. */
	public String serviceUrl() {
		return url() + "/goplay/F.asmx";
	}

	/** The graph base, for the Facebook stand-in. */
	public String graphUrl() {
		return url() + "/graph/";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized List<Row> table(String name) {
		List<Row> rows = tables.get(name);
		if (rows == null) {
			tables.put(name, rows = new ArrayList<Row>());
		}
		return rows;
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "text/xml; charset=utf-8";
		String body = "";
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/graph/")) {
				type = "application/json";
				String query = String.valueOf(exchange.getRequestURI().getQuery());
				if (!query.matches(".*access_token=[^&]+.*")) {
					status = 400;
					// The real Graph API's error object also carries a type and a code; this stub
					// gives only the message.
					body = "{\"error\":{\"message\":\"An active access token must be used.\"}}";
				} else if (path.equals("/graph/me")) {
					body = json(table("FacebookUser").get(0));
				} else if (path.equals("/graph/me/friends")) {
					StringBuilder friends = new StringBuilder();
					for (Row friend : table("FacebookFriend")) {
						friends.append(friends.length() == 0 ? "" : ",").append(json(friend));
					}
					// Unlike the Graph API, which adds a paging object to a friends list, this
					// stub returns every FacebookFriend row in one data array with no paging.
					body = "{\"data\":[" + friends + "]}";
				} else {
					status = 404;
				}
			} else if (exchange.getRequestMethod().equals("POST")) {
				Element call = children(children(DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(exchange.getRequestBody()).getDocumentElement()).get(0)).get(0);
				Map<String, String> params = new HashMap<String, String>();
				for (Element param : children(call)) {
					params.put(param.getTagName(), param.getTextContent());
				}
				// The method is chosen by the body's first element, and the SOAPAction header is
				// ignored. An ASP.NET .asmx service routes by SOAPAction by default.
				String method = call.getTagName();
				String result;
				try {
					result = answer(method, params);
				} catch (NumberFormatException e) {
					result = "false";
				}
				if (result == null) {
					status = 500;
					body = "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode>"
							+ "<faultstring>Unknown method " + method + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
				} else {
					body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><"
							+ method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result) + "</"
							+ method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
				}
			}
		} catch (Exception e) {
			// An ASP.NET .asmx service wraps a server-side exception in a soap:Fault envelope.
			// This stub instead sends the exception's bare text with status 500.
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
		exchange.close();
	}

	/** The method's result text; null for a method this service does not have. */
	String answer(String method, Map<String, String> p) {
		if (p.containsKey("UserId") && find("EL_USER_TBL", "ID", number(p, "UserId")) == null) {
			return "false";
		}
		String user = p.get("UserId");
		switch (method) {
		case "FetchContentWRegFrom": {
			Row content = table("Content").get(0);
			if (Integer.parseInt(p.get("ContentId")) >= Integer.parseInt(content.get("ContentId"))) {
				return "NoNewData~" + content.get("ContentId") + "~" + content.get("AndriodVer");
			}
			return root(table("Content"), table("EL_APP_TBL"), table("EL_COUNTRY_TBL"), table("EL_MATCH_TBL"),
					table("EL_LIVEMATCH_TBL"), table("EL_Player_TBL"));
		}
		case "GoLogin":
			for (Row row : table("EL_USER_TBL")) {
				if (row.get("UserName").equals(p.get("UserName")) && row.get("Password").equals(p.get("Password"))) {
					return root(Arrays.asList(row));
				}
			}
			return "Invalid user name or password.";
		case "ForgotPassword":
			return find("EL_USER_TBL", "Mobile", p.get("MobileNo")) == null ? "This mobile number is not registered."
					: "Your password has been sent to " + p.get("MobileNo") + ".";
		case "RegisterDevice":
			if (p.get("IMEI").isEmpty()) {
				return "The device could not be identified.";
			}
			devices.put(p.get("DeviceToken"), p.get("IMEI"));
			return "OK";
		case "SendInvitaion": {
			String league = number(p, "LeagueId");
			if (find("EL_LEAGUE_TBL", "LeagueId", league) == null) {
				return "League not found.";
			}
			int id = 0;
			for (Row row : table("EL_LEAGUE_INVITATION_TBL")) {
				id = Math.max(id, Integer.parseInt(row.get("LeagueInvitId")));
			}
			Row row = new Row("EL_LEAGUE_INVITATION_TBL");
			row.put("LeagueInvitId", String.valueOf(id + 1));
			row.put("LeagueId", league);
			row.put("UserId", user);
			for (String column : new String[] { "UserName", "MobileNo", "Email", "InvitMode" }) {
				row.put(column, p.get(column));
			}
			table("EL_LEAGUE_INVITATION_TBL").add(row);
			return root(where("EL_LEAGUE_INVITATION_TBL", "LeagueId", league));
		}
		case "DeleteInvitation": {
			Row row = find("EL_LEAGUE_INVITATION_TBL", "LeagueInvitId", number(p, "LeagueInvitId"));
			if (row == null || !row.get("UserId").equals(user)) {
				return "Invitation not found.";
			}
			table("EL_LEAGUE_INVITATION_TBL").remove(row);
			return "OK";
		}
		case "GODeleteLeague": {
			Row league = find("EL_LEAGUE_TBL", "LeagueId", number(p, "LeagueId"));
			if (league == null) {
				return "League not found.";
			}
			if (!league.get("UserId").equals(user)) {
				return "Only the league's creator can delete it.";
			}
			table("EL_LEAGUE_TBL").remove(league);
			return "OK";
		}
		case "DefineLeagueRulesWARule": {
			String league = number(p, "LeagueId");
			String[] rules = p.get("RuleIdList").split("[*~]");
			String[] scores = p.get("RuleScores").split("[*~]");
			if (find("EL_LEAGUE_TBL", "LeagueId", league) == null) {
				return "League not found.";
			}
			if (rules.length != scores.length) {
				return "Each rule needs a score.";
			}
			table("EL_LEAGUE_RULE_TBL").removeAll(where("EL_LEAGUE_RULE_TBL", "LeagueId", league));
			for (int i = 0; i < rules.length; i++) {
				Row row = new Row("EL_LEAGUE_RULE_TBL");
				row.put("LeagueId", league);
				row.put("RuleId", String.valueOf(Integer.parseInt(rules[i])));
				row.put("Score", scores[i]);
				row.put("UserId", user);
				table("EL_LEAGUE_RULE_TBL").add(row);
			}
			return "OK";
		}
		case "DefineLeagueSubPlayers": {
			Row match = find("EL_MATCH_TBL", "ID", number(p, "MatchId"));
			if (match == null) {
				return "false";
			}
			Row out = find("EL_Player_TBL", "ID", number(p, "OrgPlayerId"));
			Row in = find("EL_Player_TBL", "ID", number(p, "SubPlayerId"));
			List<String> teams = Arrays.asList(match.get("TeamACode"), match.get("TeamBCode"));
			if (out == null || in == null || out == in || !teams.contains(out.get("TeamCode")) || !teams.contains(in.get("TeamCode"))) {
				return "Choose two different players of this match.";
			}
			return "OK~" + in.get("PlayerName") + " comes in for " + out.get("PlayerName") + ".";
		}
		case "GoFetchInvitDetails": {
			List<Row> leagues = new ArrayList<Row>();
			List<Row> rules = new ArrayList<Row>();
			for (Row member : where("EL_LEAGUE_MEMBER_TBL", "UserId", user)) {
				Row league = find("EL_LEAGUE_TBL", "LeagueId", member.get("LeagueId"));
				if (league != null) {
					leagues.add(league);
					rules.addAll(where("EL_LEAGUE_RULE_TBL", "LeagueId", member.get("LeagueId")));
				}
			}
			return root(leagues, rules, where("EL_LEAGUE_INVITATION_TBL", "UserId", user), where("EL_REC_INVITATION_TBL", "UserId", user));
		}
		case "FetchLeagueMessages": {
			List<Row> messages = new ArrayList<Row>();
			for (Row row : where("EL_MESSAGE_TBL", "LeagueId", number(p, "LeagueId"))) {
				if (Integer.parseInt(row.get("MessageId")) > Integer.parseInt(p.get("MessageLeagueId"))) {
					messages.add(row);
				}
			}
			return messages.isEmpty() ? "NoData" : root(messages);
		}
		case "FetchMatchStanding": {
			String league = number(p, "LeagueId"), match = number(p, "MatchId");
			List<Row> past = new ArrayList<Row>(), standing = new ArrayList<Row>();
			for (Row row : where("EL_PASTMATCH_TBL", "MatchId", match)) {
				if (row.get("LeagueId").equals(league) && row.get("UserId").equals(user)) {
					past.add(row);
				}
			}
			for (Row row : where("EL_LEAGUE_MATCH_STANDING_TBL", "MatchId", match)) {
				if (row.get("LeagueId").equals(league)) {
					standing.add(row);
				}
			}
			return past.isEmpty() && standing.isEmpty() ? "NoData" : root(past, where("EL_RANK_TBL", "LeagueId", league), standing);
		}
		case "FetchScoreCard": {
			String match = number(p, "MatchId");
			if (find("EL_MATCH_TBL", "ID", match) == null) {
				return "false";
			}
			List<Row> card = where("EL_SCORECARD_MATCH_TBL", "MatchId", match);
			return card.isEmpty() ? "NoData" : root(card, where("EL_SCORECARD_BATTING_TBL", "MatchId", match),
					where("EL_SCORECARD_BOWLING_TBL", "MatchId", match), where("EL_SCORECARD_FOW_TBL", "MatchId", match),
					where("EL_SCORECARD_SUMMARY_TBL", "MatchId", match));
		}
		case "FetchGlobalRanking":
			return rankingSent.add(user) ? root(table("EL_GLOBAL_RANK_TBL")) : "NoNewData";
		case "FetchLeagueMembers": {
			List<Row> members = where("EL_LEAGUE_MEMBER_TBL", "LeagueId", number(p, "LeagueId"));
			return members.isEmpty() ? "NoData" : root(members);
		}
		default:
			return null;
		}
	}

	/** An integer parameter, as text; a malformed one throws NumberFormatException. */
	static String number(Map<String, String> params, String name) {
		return String.valueOf(Integer.parseInt(String.valueOf(params.get(name)).trim()));
	}

	Row find(String table, String column, String value) {
		List<Row> rows = where(table, column, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	List<Row> where(String table, String column, String value) {
		List<Row> rows = new ArrayList<Row>();
		for (Row row : table(table)) {
			if (String.valueOf(value).equals(row.get(column))) {
				rows.add(row);
			}
		}
		return rows;
	}

	@SafeVarargs
	static String root(List<Row>... lists) {
		StringBuilder xml = new StringBuilder("<Root>");
		for (List<Row> list : lists) {
			for (Row row : list) {
				xml.append('<').append(row.table).append('>');
				for (Map.Entry<String, String> column : row.entrySet()) {
					xml.append('<').append(column.getKey()).append('>').append(escape(column.getValue()))
							.append("</").append(column.getKey()).append('>');
				}
				xml.append("</").append(row.table).append('>');
			}
		}
		return xml.append("</Root>").toString();
	}

	static String json(Map<String, String> row) {
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> field : row.entrySet()) {
			json.append(json.length() == 1 ? "" : ",").append('"').append(field.getKey()).append("\":\"")
					.append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return json.append('}').toString();
	}

	static List<Element> children(Node parent) {
		List<Element> elements = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				elements.add((Element) node);
			}
		}
		return elements;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
