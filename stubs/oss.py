#!/usr/bin/env python3
"""Stand-in for the Aliyun OSS object store (`oss.endpoint`), as the aliyun-sdk-oss Java client speaks to it.

Keeps every object it is sent in memory and gives it back. The client addresses an object either on the bucket
host (Host: <bucket>.<endpoint host>, path /<object>) or, for an IP or localhost endpoint, path style
(/<bucket>/<object>); both are understood. PUT stores (ETag = MD5 of the bytes), GET returns the bytes with the
stored Content-Type, HEAD answers the metadata (also for ?objectMeta), DELETE removes; a missing object is a 404
with the OSS XML error NoSuchKey. GET /_objects lists what is held, for checking.
"""
import hashlib
import json
import re
import sys
import uuid
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler
from urllib.parse import unquote, urlparse

from jsonserver import serve

OBJECTS = {}  # (bucket, key) -> (bytes, content type)


def is_ip_or_localhost(host):
    return host == "localhost" or re.fullmatch(r"[0-9.]+|\[[0-9a-fA-F:]+\]", host) is not None


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def locate(self):
        """(bucket, key) of the request, from the Host header or the path."""
        path = unquote(urlparse(self.path).path)
        host = (self.headers.get("Host") or "").rsplit(":", 1)[0]
        if host and not is_ip_or_localhost(host) and "." in host:
            return host.split(".", 1)[0], path.lstrip("/")
        parts = path.lstrip("/").split("/", 1)
        return parts[0], parts[1] if len(parts) > 1 else ""

    def send(self, status, body=b"", headers=None, head=False):
        self.send_response(status)
        self.send_header("x-oss-request-id", uuid.uuid4().hex.upper())
        self.send_header("Date", formatdate(usegmt=True))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if not head:
            self.wfile.write(body)

    def missing(self, bucket, key, head=False):
        body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                "<Message>The specified key does not exist.</Message><RequestId>%s</RequestId>"
                "<HostId>%s</HostId><Key>%s</Key></Error>" % (uuid.uuid4().hex.upper(), bucket, key)).encode()
        self.send(404, body, {"Content-Type": "application/xml"}, head)

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def meta(self, data, ctype):
        return {"Content-Type": ctype, "ETag": '"%s"' % hashlib.md5(data).hexdigest().upper(),
                "Last-Modified": formatdate(usegmt=True)}

    def do_PUT(self):
        bucket, key = self.locate()
        data = self.read_body()
        ctype = self.headers.get("Content-Type") or "application/octet-stream"
        OBJECTS[(bucket, key)] = (data, ctype)
        self.send(200, b"", {"ETag": self.meta(data, ctype)["ETag"]})

    def do_GET(self, head=False):
        if urlparse(self.path).path == "/_objects":
            listing = [{"bucket": b, "key": k, "size": len(v[0])} for (b, k), v in OBJECTS.items()]
            return self.send(200, json.dumps(listing).encode(), {"Content-Type": "application/json"})
        bucket, key = self.locate()
        if (bucket, key) not in OBJECTS:
            return self.missing(bucket, key, head)
        data, ctype = OBJECTS[(bucket, key)]
        self.send(200, data, self.meta(data, ctype), head)

    def do_HEAD(self):
        self.do_GET(head=True)

    def do_DELETE(self):
        OBJECTS.pop(self.locate(), None)
        self.send(204)

    def log_message(self, fmt, *args):
        sys.stderr.write("oss: " + fmt % args + "\n")


if __name__ == "__main__":
    serve(Handler, 18082)
