#!/usr/bin/env python3
"""Stand-in for the uniPush cloud push service (`push.url`) that AppUtils.uniPush calls.

POST /push/single with JSON {push_clientid, title, content, payload} delivers one message to that app client:
it is kept, and the answer is the cloud function's form {"errCode":0,"errMsg":"","data":{<taskid>:{<cid>:
"successed_online"}}}; without push_clientid or title the answer is errCode 40001 with its message.
GET /sent?cid=... lists what was pushed (to that client, or all), for checking.
"""
import json
import sys
import time
import uuid
from urllib.parse import parse_qs, urlparse

from jsonserver import JsonHandler, serve

SENT = []


class Handler(JsonHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        cid, title = body.get("push_clientid"), body.get("title")
        if not cid or not title:
            return self.reply({"errCode": 40001, "errMsg": "push_clientid and title are required"})
        task = "RASS_" + uuid.uuid4().hex[:24]
        SENT.append({"taskid": task, "cid": cid, "title": title, "content": body.get("content"),
                     "payload": body.get("payload"), "time": int(time.time() * 1000)})
        self.reply({"errCode": 0, "errMsg": "", "data": {task: {cid: "successed_online"}}})

    def do_GET(self):
        url = urlparse(self.path)
        cid = parse_qs(url.query).get("cid", [None])[0]
        self.reply([m for m in SENT if cid is None or m["cid"] == cid])

    def log_message(self, fmt, *args):
        sys.stderr.write("push: " + fmt % args + "\n")


if __name__ == "__main__":
    serve(Handler, 18084)
