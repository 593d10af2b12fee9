#!/usr/bin/env python3
"""Stand-in for the MingDu body-camera video platform that `project.mingDuIp` and its ports point at.

The platform knows the cameras and files it is told of (what a camera would register and upload):
  POST /devices {"deviceId": sn, "deviceSerial": serial}        registers a camera
  POST /files   {MingDu file fields: fileId, policeCode, fileUploadTime (yyyyMMddHHmmss), ...}  stores a file
  GET  /sent?devSn=                                              the messages sent to a camera
The paths the service calls:
  POST /tpService/oauth/token   form username/password/grant_type=password -> {"access_token", ...}
  POST /tpService/media/token   form username/password=md5/grant_type=media -> {"token", ...}
  GET  /tpService/sendMsg       access_token, devSn, msg          -> queues the message for the camera
  GET  /tpService/qryDevInfos   access_token, pageNo, pageSize    -> {"total","pageNo","pageSize","rows"}
  GET  /tpService/getPlayPath   access_token, devSn               -> {"success","rtspPath","rtmpPath","flvPath",...}
  POST /tpService/tpApi?method=tp.file.query  JSON username, secret=md5(username+password), pageNo,
       pageSize, fileUploadStartTime, fileUploadEndTime           -> {"code":"0","total","files":[...]}
The account is admin/admin, as in application.yml.
"""
import hashlib
import json
import uuid
from urllib.parse import parse_qs, urlparse

from jsonserver import JsonHandler, serve

USERNAME, PASSWORD = "admin", "admin"
TOKENS = set()
VIDEO_TOKENS = set()
DEVICES = []   # [{"deviceId", "deviceSerial"}]
FILES = []     # MingDu file records
SENT = {}      # devSn -> [msg]


def md5(s):
    return hashlib.md5(s.encode()).hexdigest()


class Handler(JsonHandler):
    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()

    def do_POST(self):
        url = urlparse(self.path)
        raw = self.body()
        if url.path == "/tpService/oauth/token":
            form = {k: v[0] for k, v in parse_qs(raw).items()}
            if form.get("username") == USERNAME and form.get("password") == PASSWORD and form.get("grant_type") == "password":
                token = uuid.uuid4().hex
                TOKENS.add(token)
                return self.reply({"access_token": token, "token_type": "bearer", "refresh_token": uuid.uuid4().hex,
                                   "expires_in": 43199, "scope": form.get("scope")})
            return self.reply({"error": "invalid_grant", "error_description": "bad credentials"}, 400)
        if url.path == "/tpService/media/token":
            form = {k: v[0] for k, v in parse_qs(raw).items()}
            if form.get("username") == USERNAME and form.get("password") == md5(PASSWORD) and form.get("grant_type") == "media":
                token = uuid.uuid4().hex
                VIDEO_TOKENS.add(token)
                return self.reply({"token": token, "expires": "3600", "tokenTimeOut": "3600"})
            return self.reply({"error": "invalid_grant"}, 400)
        if url.path == "/tpService/tpApi":
            method = parse_qs(url.query).get("method", [None])[0]
            req = json.loads(raw or "{}")
            if method != "tp.file.query":
                return self.reply({"code": "404", "msg": "unknown method"})
            if req.get("username") != USERNAME or req.get("secret") != md5(USERNAME + PASSWORD):
                return self.reply({"code": "401", "msg": "authentication failed"})
            start, end = req.get("fileUploadStartTime") or "", req.get("fileUploadEndTime") or "99999999999999"
            found = [f for f in FILES if start <= f.get("fileUploadTime", "") <= end]
            no, size = int(req.get("pageNo", 1)), int(req.get("pageSize", 50))
            return self.reply({"code": "0", "total": len(found), "files": found[(no - 1) * size:no * size]})
        if url.path == "/devices":
            dev = json.loads(raw)
            DEVICES[:] = [d for d in DEVICES if d["deviceId"] != dev["deviceId"]] + [dev]
            return self.reply({"code": 0})
        if url.path == "/files":
            FILES.append(json.loads(raw))
            return self.reply({"code": 0})
        self.reply({"code": 404, "msg": "not found"}, 404)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/sent":
            return self.reply(SENT.get(q.get("devSn"), []))
        if url.path.startswith("/tpService/") and q.get("access_token") not in TOKENS:
            return self.reply({"code": 401, "msg": "invalid access_token"}, 401)
        if url.path == "/tpService/sendMsg":
            known = any(d["deviceId"] == q.get("devSn") for d in DEVICES)
            if known:
                SENT.setdefault(q["devSn"], []).append(q.get("msg"))
            return self.reply({"success": known, "msg": "ok" if known else "device not found"})
        if url.path == "/tpService/qryDevInfos":
            no, size = int(q.get("pageNo", 1)), int(q.get("pageSize", 50))
            return self.reply({"total": len(DEVICES), "pageNo": no, "pageSize": size,
                               "rows": DEVICES[(no - 1) * size:no * size]})
        if url.path == "/tpService/getPlayPath":
            dev = next((d for d in DEVICES if d["deviceId"] == q.get("devSn")), None)
            if dev is None:
                return self.reply({"success": "false", "errorCode": "404", "msg": "device not found"})
            host = self.headers.get("Host", "127.0.0.1").split(":")[0]
            s = dev["deviceSerial"]
            return self.reply({"success": "true", "errorCode": "0", "msg": "ok",
                               "rtspPath": "rtsp://%s:554/live/%s" % (host, s),
                               "rtmpPath": "rtmp://%s:1935/live/%s" % (host, s),
                               "flvPath": "http://%s:8080/live/%s.flv" % (host, s)})
        self.reply({"code": 404, "msg": "not found"}, 404)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    serve(Handler, 18086)
