#!/usr/bin/env python3
"""Stand-in for the WeChat mini-program server API (`wechat.url`) that WechatUtils calls.

GET /cgi-bin/token?grant_type=client_credential&appid=&secret= issues an access_token (expires_in 7200) for the
appid/secret pair given at start (defaults wx-appid / wx-secret, as in application.yml); others get errcode 40013.
POST /wxa/generate_urllink?access_token= with JSON {path, query, ...} makes a URL Link for that page and query:
{"errcode":0,"errmsg":"ok","url_link":"https://wxaurl.cn/<code>"}; an unknown token gets errcode 40001.
GET /sns/jscode2session?appid=&secret=&js_code= gives {openid, session_key} derived from the code.
GET /links lists the links made (code, path, query), for checking.
"""
import hashlib
import json
import secrets
import sys
from urllib.parse import parse_qs, urlparse

from jsonserver import JsonHandler, serve

APPID, SECRET = (sys.argv[2], sys.argv[3]) if len(sys.argv) > 3 else ("wx-appid", "wx-secret")
TOKENS = set()
LINKS = []


class Handler(JsonHandler):
    def query(self):
        return {k: v[0] for k, v in parse_qs(urlparse(self.path).query).items()}

    def do_GET(self):
        path, q = urlparse(self.path).path, self.query()
        if path == "/links":
            return self.reply(LINKS)
        if q.get("appid") != APPID or q.get("secret") != SECRET:
            return self.reply({"errcode": 40013, "errmsg": "invalid appid"})
        if path == "/cgi-bin/token":
            if q.get("grant_type") != "client_credential":
                return self.reply({"errcode": 40002, "errmsg": "invalid grant_type"})
            token = secrets.token_hex(16)
            TOKENS.add(token)
            return self.reply({"access_token": token, "expires_in": 7200})
        if path == "/sns/jscode2session":
            code = q.get("js_code")
            if not code:
                return self.reply({"errcode": 40029, "errmsg": "invalid code"})
            digest = hashlib.sha256(code.encode()).hexdigest()
            return self.reply({"openid": "o" + digest[:27], "session_key": digest[27:51]})
        self.send_error(404)

    def do_POST(self):
        path, q = urlparse(self.path).path, self.query()
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        if path != "/wxa/generate_urllink":
            return self.send_error(404)
        if q.get("access_token") not in TOKENS:
            return self.reply({"errcode": 40001, "errmsg": "invalid credential, access_token is invalid"})
        code = secrets.token_urlsafe(9)
        LINKS.append({"code": code, "path": body.get("path"), "query": body.get("query")})
        self.reply({"errcode": 0, "errmsg": "ok", "url_link": "https://wxaurl.cn/" + code})

    def log_message(self, fmt, *args):
        sys.stderr.write("wechat: " + fmt % args + "\n")


if __name__ == "__main__":
    serve(Handler, 18085)
