/*
 * Stand-in for the app's backend (the sns.ashx web service): NOT the real server.
 * The in-memory store and the rules of every sns.ashx request type: users, follows, posts, comments, dings,
 * topics, tags, classes, suggestions, login log, version info. One model serves every list, so a post shows in
 * its author's list, the followers' timelines, the mentioned users' @-lists and its topics' lists.
 * The less plain requests are described in detail at the top of SnsServer.
 */
package snsserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SnsStore {
	static final class User {
		int id, dingcount;
		String email, pwd, niname, username, otheruid = "", pic = "", audio = "", audiotime = "", age = "0", sex = "", area = "--",
				desc = "", school = "", degree = "", job = "", capacity = "", exceptField = "", needField = "",
				offStudy = "", offTeach = "", teachOrStudy = "", tel = "", qq = "", category = "", contact = "",
				remark = "", date;
	}

	static final class Follow {
		int fid, userid, targetid;
		String date;
	}

	static final class Post {
		int mid, userid, pid, replies, reposts;
		String content, typeid, img = "", voice = "", audiotime = "", date;
		final Set<Integer> topics = new HashSet<>(), mentions = new HashSet<>();
	}

	static final class Comment {
		int cid, mid, userid, pcid, commentedUserId, dingcount;
		String content, commentedUserName, img = "", voice = "", audiotime = "", date;
	}

	static final class Ding {
		int did, cid, userid;
		String date;
	}

	static final class Topic {
		int tid, userid;
		String name;
	}

	private static final Pattern MENTION = Pattern.compile("@(.*?)(?: |$)");
	private static final Pattern TOPIC = Pattern.compile("#(.*?)#");

	private final Media media;
	final TreeMap<Integer, User> users = new TreeMap<>();
	final TreeMap<Integer, Follow> follows = new TreeMap<>();
	final TreeMap<Integer, Post> posts = new TreeMap<>();
	final TreeMap<Integer, Comment> comments = new TreeMap<>();
	final TreeMap<Integer, Ding> dings = new TreeMap<>();
	final TreeMap<Integer, Topic> topics = new TreeMap<>();
	final TreeMap<Integer, String> tags = new TreeMap<>();
	final TreeMap<Integer, String> classes = new TreeMap<>();
	final List<String[]> suggestions = new ArrayList<>();
	final List<String[]> loginLog = new ArrayList<>();
	String versionCode = System.getProperty("snsserver.versionCode", "1"), versionDesc = "当前已是最新版本", versionUrl;
	/** posts and comments share one id sequence, so a comment cursor that is really a post id still pages sensibly */
	private int nextUser = Integer.getInteger("snsserver.firstUserId", 1), nextFollow = 1, nextMsg = 1, nextDing = 1, nextTopic = 1;

	SnsStore(Media media, String base) {
		this.media = media;
		versionUrl = base + "/download/app.apk";
		int id = 1;
		for (String s : "语文 数学 英语 物理 化学 生物 历史 地理 政治 计算机 音乐 美术".split(" "))
			classes.put(id++, s);
		id = 1;
		for (String s : ("语文 数学 英语 物理 化学 生物 历史 地理 政治 编程 写作 口语 奥数 书法 绘画 钢琴 吉他 "
				+ "摄影 篮球 足球 考研 留学 求职 心理").split(" "))
			tags.put(id++, s);
	}

	/** Answers one sns.ashx request: q = decoded query parameters, body = upload body (POST) or null. */
	synchronized String handle(Map<String, String> q, byte[] body) {
		switch (param(q, "type")) {
		case "register": return register(q);
		case "login": return login(q);
		case "otherlogin": return otherLogin(q);
		case "log_open": return log("open", q);
		case "log_login": return log("login", q);
		case "getnewversion": return Json.obj("msg", "success", "VersionCode", versionCode, "desc", versionDesc, "url", versionUrl);
		case "getuserdetailbyid": return userDetail(q, users.get(num(q, "targetuserid")));
		case "getuserdetailbyname": return userDetail(q, byNiname(param(q, "targetniname")));
		case "setuserdetail": return setUserDetail(q, body);
		case "setusertag": return setUserTag(q);
		case "setintention": return setIntention(q);
		case "getusercontact": return userContact(q);
		case "setusercontact": return setUserContact(q);
		case "addsuggest": return addSuggest(q);
		case "addfollower": return addFollower(q);
		case "delfollower": return delFollower(q);
		case "getfollower": return followList(q, true);
		case "getfollowered": return followList(q, false);
		case "getusers": return recommendedUsers(q);
		case "searchuser": return searchUsers(q);
		case "publish": return publish(q, body);
		case "mynewblog": return timeline(q, false);
		case "myoldblog": return timeline(q, true);
		case "getmyownnewblog": return ownPosts(q, false);
		case "getmyownoldblog": return ownPosts(q, true);
		case "getbloginfo": return postDetail(q);
		case "hotblog": return postList(q, "mid", true, p -> p.replies + p.reposts > 0);
		case "getnewblogbytype": return postList(q, "mid", false, byType(q));
		case "getoldblogbytype": return postList(q, "mid", true, byType(q));
		case "searchblog": return postList(q, "mid", true, byKeyword(param(q, "keyword")));
		case "getnewatme": return postList(q, "aid", false, p -> p.mentions.contains(num(q, "userid")));
		case "getoldatme": return postList(q, "aid", true, p -> p.mentions.contains(num(q, "userid")));
		case "getnewblogbytopicid": return postList(q, "mid", false, byTopic(topics.get(num(q, "topicid"))));
		case "getoldblogbytopicid": return postList(q, "mid", true, byTopic(topics.get(num(q, "topicid"))));
		case "getnewblogbytopicname": return postList(q, "mid", false, byTopic(topicByName(param(q, "topicname"))));
		case "getoldblogbytopicname": return postList(q, "mid", true, byTopic(topicByName(param(q, "topicname"))));
		case "comment": return comment(q, body);
		case "getcomment": return commentList(q);
		case "myownnewcomment": return commentInbox(q, false);
		case "myownoldcomment": return commentInbox(q, true);
		case "setcommentding": return ding(q);
		case "getrecommendcomment": return dingList(q);
		case "gettopiclist": return Json.list(page(topics, t -> true,
				t -> Json.obj("tid", str(t.tid), "userid", str(t.userid), "topicname", t.name), num(q, "tid"), true, num(q, "count")));
		case "gettaglist": return named(tags, "tagname", q);
		case "gettypelist": return named(classes, "typename", q);
		default: return Json.FAIL;
		}
	}

	// ----- accounts -----

	private String register(Map<String, String> q) {
		String email = param(q, "email").trim(), pwd = param(q, "pwd"), niname = param(q, "niname").trim();
		if (email.isEmpty() || pwd.isEmpty() || niname.isEmpty())
			return Json.check(false, "");
		if (byEmail(email) != null)
			return Json.check(false, "email");
		if (byNiname(niname) != null)
			return Json.check(false, "niname");
		User u = new User();
		u.id = nextUser++;
		u.email = email;
		u.pwd = pwd;
		u.niname = niname;
		u.username = "u" + u.id;
		u.date = now();
		users.put(u.id, u);
		return Json.check(true, "");
	}

	private String login(Map<String, String> q) {
		User u = byEmail(param(q, "email").trim());
		if (u == null)
			return Json.obj("msg", "fail", "check", "email", "desc", "该邮箱尚未注册");
		if (!u.pwd.equals(param(q, "pwd")))
			return Json.obj("msg", "fail", "check", "pwd", "desc", "用户名或密码错误");
		return Json.obj("msg", "success", "check", "", "desc", "", "userid", str(u.id), "niname", u.niname, "username", u.username);
	}

	private String otherLogin(Map<String, String> q) {
		String uid = param(q, "uid").trim(), niname = param(q, "niname").trim();
		if (uid.isEmpty())
			return Json.obj("msg", "fail", "check", "uid", "desc", "新浪账号认证失败");
		User u = null;
		for (User v : users.values())
			if (v.otheruid.equals(uid))
				u = v;
		if (u == null) {
			if (niname.isEmpty() || byNiname(niname) != null)
				return Json.obj("msg", "fail", "check", "niname", "desc", niname.isEmpty() ? "请设置昵称" : "该昵称已被占用");
			u = new User();
			u.id = nextUser++;
			u.email = "";
			u.otheruid = uid;
			u.pwd = java.util.UUID.randomUUID().toString();
			u.niname = niname;
			u.username = "u" + u.id;
			u.date = now();
			users.put(u.id, u);
		}
		return Json.obj("msg", "success", "check", "", "desc", "", "userid", str(u.id), "niname", u.niname, "username", u.username, "pwd", u.pwd);
	}

	private String log(String kind, Map<String, String> q) {
		loginLog.add(new String[] { kind, param(q, "device"), param(q, "userid"), now() });
		return Json.SUCCESS;
	}

	private String userDetail(Map<String, String> q, User u) {
		if (u == null)
			return Json.EMPTY;
		int viewer = num(q, "userid");
		int following = 0, followed = 0;
		boolean isFollow = false;
		for (Follow f : follows.values()) {
			if (f.userid == u.id)
				following++;
			if (f.targetid == u.id)
				followed++;
			if (f.userid == viewer && f.targetid == u.id)
				isFollow = true;
		}
		return Json.list(List.of(Json.obj("userid", str(u.id), "username", u.username, "name", u.niname, "niname", u.niname,
				"followingcount", str(following), "followedcount", str(followed), "dingcount", str(u.dingcount),
				"isfollow", isFollow ? "1" : "0", "pic", u.pic, "audio", u.audio, "audiotime", u.audiotime, "age", u.age,
				"sex", u.sex, "area", u.area, "teachOrStudy", u.teachOrStudy, "desc", u.desc, "school", u.school,
				"degree", u.degree, "job", u.job, "capacity", u.capacity, "exceptField", u.exceptField,
				"needField", u.needField, "isAcceptOffLineStudy", u.offStudy, "isAcceptOffLineTeach", u.offTeach)));
	}

	private String setUserDetail(Map<String, String> q, byte[] body) {
		User u = users.get(num(q, "userid"));
		String name = param(q, "name").trim();
		if (u == null || name.isEmpty())
			return Json.check(false, "");
		User other = byNiname(name);
		if (other != null && other != u)
			return Json.check(false, "niname");
		u.niname = name;
		u.age = param(q, "age").isEmpty() ? "0" : param(q, "age");
		u.sex = param(q, "sex");
		u.area = area(param(q, "area"));
		u.desc = param(q, "desc");
		u.school = param(q, "school");
		u.degree = param(q, "degree");
		u.job = param(q, "job");
		u.capacity = param(q, "capacity");
		u.exceptField = param(q, "exceptField");
		u.needField = param(q, "needField");
		u.offStudy = param(q, "isAcceptOffLineStudy");
		u.offTeach = param(q, "isAcceptOffLineTeach");
		u.teachOrStudy = param(q, "teachOrStudy");
		String savetype = param(q, "savetype");
		byte[][] parts = Media.split(body);
		if ((savetype.equals("1") || savetype.equals("0")) && parts[0] != null)
			u.pic = media.image(parts[0]);
		if ((savetype.equals("2") || savetype.equals("0")) && parts[1] != null) {
			u.audio = media.voice(parts[1]);
			u.audiotime = param(q, "audiotime");
		}
		return Json.check(true, "");
	}

	private String setUserTag(Map<String, String> q) {
		User u = users.get(num(q, "userid"));
		if (u == null)
			return Json.FAIL;
		u.exceptField = param(q, "tags").trim();
		if (!param(q, "area").isEmpty())
			u.area = area(param(q, "area"));
		return Json.SUCCESS;
	}

	private String setIntention(Map<String, String> q) {
		User u = users.get(num(q, "userid"));
		if (u == null)
			return Json.check(false, "");
		String name = param(q, "niname").trim();
		User other = byNiname(name);
		if (other != null && other != u)
			return Json.check(false, "niname");
		if (!name.isEmpty())
			u.niname = name;
		u.category = param(q, "category");
		u.contact = param(q, "contact");
		u.remark = param(q, "remark");
		return Json.check(true, "");
	}

	private String userContact(Map<String, String> q) {
		User u = users.get(num(q, "userid"));
		if (u == null)
			return Json.EMPTY;
		return Json.list(List.of(Json.obj("userid", str(u.id), "email", u.email, "tel", u.tel, "qq", u.qq,
				"niname", u.niname, "category", u.category, "contact", u.contact, "remark", u.remark)));
	}

	private String setUserContact(Map<String, String> q) {
		User u = users.get(num(q, "userid"));
		String email = param(q, "email").trim();
		User other = byEmail(email);
		if (u == null || email.isEmpty() || (other != null && other != u))
			return Json.FAIL;
		u.email = email;
		u.qq = param(q, "qq");
		u.tel = param(q, "tel");
		return Json.SUCCESS;
	}

	private String addSuggest(Map<String, String> q) {
		if (param(q, "content").isEmpty())
			return Json.FAIL;
		suggestions.add(new String[] { param(q, "userid"), param(q, "content"), now() });
		return Json.SUCCESS;
	}

	// ----- follow graph and people -----

	private String addFollower(Map<String, String> q) {
		int me = num(q, "userid"), target = num(q, "targetid");
		if (me == target || !users.containsKey(me) || !users.containsKey(target))
			return Json.FAIL;
		if (follow(me, target) == null) {
			Follow f = new Follow();
			f.fid = nextFollow++;
			f.userid = me;
			f.targetid = target;
			f.date = now();
			follows.put(f.fid, f);
		}
		return Json.SUCCESS;
	}

	private String delFollower(Map<String, String> q) {
		Follow f = follow(num(q, "userid"), num(q, "targetid"));
		if (f == null)
			return Json.FAIL;
		follows.remove(f.fid);
		return Json.SUCCESS;
	}

	/** following: users that userid follows (getfollower); else userid's fans (getfollowered). Cursor fid. */
	private String followList(Map<String, String> q, boolean following) {
		int u = num(q, "userid");
		return Json.list(page(follows, f -> (following ? f.userid : f.targetid) == u,
				f -> brief(users.get(following ? f.targetid : f.userid), f.fid), num(q, "fid"), true, num(q, "count")));
	}

	/** Everyone but me and those I already follow, userid DESC, cursor userid. */
	private String recommendedUsers(Map<String, String> q) {
		int me = num(q, "myuserid");
		Set<Integer> followed = followedBy(me);
		return Json.list(page(users, u -> u.id != me && !followed.contains(u.id), u -> brief(u, u.id),
				num(q, "userid"), true, num(q, "count")));
	}

	/** People search: every non-empty criterion must match (age, sex, degree, capacity exactly; the rest by substring). */
	private String searchUsers(Map<String, String> q) {
		int me = num(q, "userid");
		String name = crit(q, "name"), age = crit(q, "age"), sex = crit(q, "sex"), area = crit(q, "area"),
				field = crit(q, "field"), degree = crit(q, "degree"), capacity = crit(q, "capacity");
		Predicate<User> keep = u -> u.id != me && u.niname.contains(name) && u.area.contains(area)
				&& (u.exceptField.contains(field) || u.needField.contains(field))
				&& (age.isEmpty() || age.equals(u.age)) && (sex.isEmpty() || sex.equals(u.sex))
				&& (degree.isEmpty() || degree.equals(u.degree)) && (capacity.isEmpty() || capacity.equals(u.capacity));
		return Json.list(page(users, keep, u -> brief(u, u.id), num(q, "uid"), true, num(q, "count")));
	}

	private String brief(User u, int fid) {
		return Json.obj("fid", str(fid), "userid", str(u.id), "niname", u.niname, "username", u.username, "pic", u.pic,
				"exceptField", u.exceptField, "area", u.area, "desc", u.desc);
	}

	// ----- posts -----

	private String publish(Map<String, String> q, byte[] body) {
		User u = users.get(num(q, "userid"));
		String content = param(q, "content");
		int pid = num(q, "pid");
		Post root = posts.get(pid);
		if (u == null || (pid != 0 && root == null))
			return Json.FAIL;
		byte[][] parts = Media.split(body);
		if (content.isEmpty() && parts[0] == null && parts[1] == null)
			return Json.FAIL;
		Post post = new Post();
		post.mid = nextMsg++;
		post.userid = u.id;
		post.pid = root == null ? 0 : root.pid != 0 ? root.pid : root.mid;
		post.content = content;
		post.typeid = classes.containsKey(num(q, "typeid")) ? str(num(q, "typeid")) : "";
		post.img = media.image(parts[0]);
		post.voice = media.voice(parts[1]);
		post.audiotime = parts[1] == null ? "" : param(q, "audiotime");
		post.date = now();
		if (post.pid != 0)
			posts.get(post.pid).reposts++;
		Matcher m = MENTION.matcher(content);
		while (m.find()) {
			User named = byNiname(m.group(1));
			if (named != null)
				post.mentions.add(named.id);
		}
		m = TOPIC.matcher(content);
		while (m.find()) {
			String name = m.group(1).trim();
			if (name.isEmpty())
				continue;
			Topic t = topicByName(name);
			if (t == null) {
				t = new Topic();
				t.tid = nextTopic++;
				t.userid = u.id;
				t.name = name;
				topics.put(t.tid, t);
			}
			post.topics.add(t.tid);
		}
		posts.put(post.mid, post);
		return Json.SUCCESS;
	}

	/** Home timeline: my posts and those of users I follow. */
	private String timeline(Map<String, String> q, boolean older) {
		int me = num(q, "userid");
		Set<Integer> followed = followedBy(me);
		return postList(q, "mid", older, p -> p.userid == me || followed.contains(p.userid));
	}

	private String ownPosts(Map<String, String> q, boolean older) {
		int u = num(q, "userid");
		return postList(q, "mid", older, p -> p.userid == u);
	}

	private String postList(Map<String, String> q, String cursor, boolean older, Predicate<Post> keep) {
		return Json.list(page(posts, keep, this::post, num(q, cursor), older, num(q, "count")));
	}

	private String postDetail(Map<String, String> q) {
		Post p = posts.get(num(q, "mid"));
		return p == null ? Json.EMPTY : Json.list(List.of(post(p)));
	}

	/** One shape for lists and detail: a repost carries its root's media both as par* and as its own. */
	private String post(Post p) {
		User a = users.get(p.userid);
		Post root = p.pid == 0 ? null : posts.get(p.pid);
		Post m = root == null ? p : root;
		return Json.obj("mid", str(p.mid), "userid", str(p.userid), "pid", str(p.pid), "niname", a.niname, "facepic", a.pic,
				"userpic", a.pic, "content", p.content, "parcontent", root == null ? "" : root.content,
				"parpic", root == null ? "" : root.img, "paraudio", root == null ? "" : root.voice, "bigimg", m.img,
				"smallimg", m.img, "mp3", m.voice, "audiotime", m.audiotime, "replycount", str(p.replies),
				"repostcount", str(p.reposts), "typeid", p.typeid, "date", p.date);
	}

	private Predicate<Post> byType(Map<String, String> q) {
		String typeid = str(num(q, "typeid"));
		return p -> p.typeid.equals(typeid);
	}

	private Predicate<Post> byTopic(Topic t) {
		return p -> t != null && p.topics.contains(t.tid);
	}

	private Predicate<Post> byKeyword(String keyword) {
		String k = keyword.trim();
		return p -> p.content.contains(k) || users.get(p.userid).niname.contains(k);
	}

	// ----- comments and dings -----

	private String comment(Map<String, String> q, byte[] body) {
		User u = users.get(num(q, "userid"));
		Post post = posts.get(num(q, "mid"));
		Comment parent = comments.get(num(q, "cid"));
		String content = param(q, "content");
		byte[][] parts = Media.split(body);
		if (u == null || post == null || (num(q, "cid") != 0 && parent == null)
				|| (content.isEmpty() && parts[0] == null && parts[1] == null))
			return Json.FAIL;
		Comment c = new Comment();
		c.cid = nextMsg++;
		c.mid = post.mid;
		c.userid = u.id;
		c.content = content;
		c.pcid = parent == null ? 0 : parent.cid;
		c.commentedUserId = parent == null ? 0 : parent.userid;
		c.commentedUserName = parent == null ? "" : users.get(parent.userid).niname;
		c.img = media.image(parts[0]);
		c.voice = media.voice(parts[1]);
		c.audiotime = parts[1] == null ? "" : param(q, "audiotime");
		c.date = now();
		comments.put(c.cid, c);
		post.replies++;
		return Json.SUCCESS;
	}

	/** A post's comments (detail screen), cursor cid. */
	private String commentList(Map<String, String> q) {
		int mid = num(q, "mid");
		return Json.list(page(comments, c -> c.mid == mid, this::comment, num(q, "cid"), true, num(q, "count")));
	}

	/** My inbox: others' comments on my posts and others' replies to my comments, cursor cid. */
	private String commentInbox(Map<String, String> q, boolean older) {
		int me = num(q, "userid");
		return Json.list(page(comments, c -> c.userid != me && (posts.get(c.mid).userid == me || c.commentedUserId == me),
				this::comment, num(q, "cid"), older, num(q, "count")));
	}

	private String comment(Comment c) {
		User a = users.get(c.userid);
		return Json.obj("cid", str(c.cid), "mid", str(c.mid), "pcid", str(c.pcid), "commentuserid", str(c.userid),
				"commentniname", a.niname, "commentuserpic", a.pic, "commentcontent", c.content,
				"commentedUserId", str(c.commentedUserId), "commentedUserName", c.commentedUserName,
				"content", posts.get(c.mid).content, "commentimg", c.img, "commentaudio", c.voice,
				"audiotime", c.audiotime, "dingcount", str(c.dingcount), "date", c.date);
	}

	private String ding(Map<String, String> q) {
		int me = num(q, "userid");
		Comment c = comments.get(num(q, "cid"));
		if (c == null || !users.containsKey(me) || c.userid == me)
			return Json.FAIL;
		for (Ding d : dings.values())
			if (d.cid == c.cid && d.userid == me)
				return Json.FAIL;
		Ding d = new Ding();
		d.did = nextDing++;
		d.cid = c.cid;
		d.userid = me;
		d.date = now();
		dings.put(d.did, d);
		c.dingcount++;
		users.get(c.userid).dingcount++;
		return Json.SUCCESS;
	}

	/** Who recommended my comments, cursor did. */
	private String dingList(Map<String, String> q) {
		int me = num(q, "userid");
		return Json.list(page(dings, d -> comments.get(d.cid).userid == me, d -> {
			User u = users.get(d.userid);
			Comment c = comments.get(d.cid);
			return Json.obj("did", str(d.did), "userid", str(u.id), "mid", str(c.mid), "cid", str(c.cid), "niname", u.niname,
					"userPic", u.pic, "content", c.content, "date", d.date);
		}, num(q, "did"), true, num(q, "count")));
	}

	// ----- helpers -----

	/**
	 * The app's cursor paging over a map keyed by id, newest first. Older pages (the "old"/"more" requests) keep
	 * ids below the cursor; first pages send cursor 0 (from the newest), a non-zero cursor there keeps only newer
	 * ids (what a new-items poll needs). count 0 means no limit.
	 */
	static <T> List<String> page(TreeMap<Integer, T> map, Predicate<T> keep, Function<T, String> ser, int cursor,
			boolean older, int count) {
		NavigableMap<Integer, T> range = older && cursor > 0 ? map.headMap(cursor, false)
				: older ? map : map.tailMap(cursor, false);
		List<String> out = new ArrayList<>();
		for (T t : range.descendingMap().values()) {
			if (count > 0 && out.size() >= count)
				break;
			if (keep.test(t))
				out.add(ser.apply(t));
		}
		return out;
	}

	/** A page of a seeded id -> name table (tags, classes) as {"tid":..,"<nameKey>":..}, cursor tid. */
	private static String named(TreeMap<Integer, String> map, String nameKey, Map<String, String> q) {
		TreeMap<Integer, String> rows = new TreeMap<>();
		map.forEach((id, name) -> rows.put(id, Json.obj("tid", str(id), nameKey, name)));
		return Json.list(page(rows, t -> true, t -> t, num(q, "tid"), true, num(q, "count")));
	}

	private Follow follow(int userid, int targetid) {
		for (Follow f : follows.values())
			if (f.userid == userid && f.targetid == targetid)
				return f;
		return null;
	}

	private Set<Integer> followedBy(int userid) {
		Set<Integer> out = new LinkedHashSet<>();
		for (Follow f : follows.values())
			if (f.userid == userid)
				out.add(f.targetid);
		return out;
	}

	User byEmail(String email) {
		for (User u : users.values())
			if (u.email.equals(email))
				return u;
		return null;
	}

	User byNiname(String niname) {
		for (User u : users.values())
			if (u.niname.equals(niname))
				return u;
		return null;
	}

	/** Topic by name, with or without the surrounding #. */
	private Topic topicByName(String name) {
		String n = name.trim();
		if (n.length() > 1 && n.startsWith("#") && n.endsWith("#"))
			n = n.substring(1, n.length() - 1).trim();
		for (Topic t : topics.values())
			if (t.name.equals(n))
				return t;
		return null;
	}

	/** The app splits area at '-' unless it is "" or "--": anything else without a '-' becomes "--". */
	private static String area(String area) {
		return area.isEmpty() || area.contains("-") ? area : "--";
	}

	/** A search criterion; the pickers' "any" choices count as empty. */
	private static String crit(Map<String, String> q, String key) {
		String v = param(q, key).trim();
		return v.equals("不限") || v.equals("全部") || v.equals("--") ? "" : v;
	}

	static String param(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	/** An id/count parameter; absent or not a number gives 0. */
	static int num(Map<String, String> q, String key) {
		try {
			return Integer.parseInt(param(q, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String str(int i) {
		return String.valueOf(i);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
