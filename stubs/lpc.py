#!/usr/bin/env python3
"""Stand-in for the LPC sign-in platform that `lpc.url` points at.

A key is handed to it first (POST /lpc/keys with {"key": ..., "username": ...}); then
GET /lpc/user?key=... answers {"code": 200, "data": {"username": ...}} for that key,
and {"code": 404, "data": null} for a key it was never given.
"""
import json
from urllib.parse import parse_qs, urlparse

from jsonserver import JsonHandler, serve

KEYS = {}


class Handler(JsonHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        KEYS[body["key"]] = {"username": body["username"], "realName": body.get("realName")}
        self.reply({"code": 200})

    def do_GET(self):
        key = parse_qs(urlparse(self.path).query).get("key", [None])[0]
        user = KEYS.get(key)
        self.reply({"code": 200 if user else 404, "data": user})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    serve(Handler, 18081)
