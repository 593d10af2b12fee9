#!/usr/bin/env python3
"""Stand-in for the Tencent Cloud SMS API (`sms.endpoint`), API 3.0 over plain HTTP.

POST / with header X-TC-Action: SendSms and the SDK's JSON body records one message per number of
PhoneNumberSet (template id and its parameters) and answers a SendStatusSet in the API's form.
GET /sent?phone=... lists what was sent (to that number, or all), for checking.
"""
import json
import time
import uuid
from urllib.parse import parse_qs, urlparse

from jsonserver import JsonHandler, serve

SENT = []


class Handler(JsonHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        request_id = str(uuid.uuid4())
        if self.headers.get("X-TC-Action") != "SendSms" or not body.get("PhoneNumberSet"):
            self.reply({"Response": {"Error": {"Code": "InvalidParameter", "Message": "no phone number"}, "RequestId": request_id}})
            return
        statuses = []
        for phone in body["PhoneNumberSet"]:
            SENT.append({"phone": phone, "templateId": body.get("TemplateId"), "params": body.get("TemplateParamSet", []),
                         "appId": body.get("SmsSdkAppId"), "time": int(time.time())})
            statuses.append({"SerialNo": str(uuid.uuid4()), "PhoneNumber": phone, "Fee": 1, "SessionContext": "",
                             "Code": "Ok", "Message": "send success", "IsoCode": "CN"})
        self.reply({"Response": {"SendStatusSet": statuses, "RequestId": request_id}})

    def do_GET(self):
        phone = parse_qs(urlparse(self.path).query).get("phone", [None])[0]
        self.reply([m for m in SENT if phone is None or m["phone"] == phone])

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    serve(Handler, 18083)
