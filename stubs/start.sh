#!/usr/bin/env bash
# Starts every stand-in of this folder in the background on 127.0.0.1 (ports as in application.yml).
cd "$(dirname "$0")"
start() { # name port
  if ! (echo > /dev/tcp/127.0.0.1/$2) 2>/dev/null; then
    nohup python3 "$1.py" "$2" > "/tmp/stub-$1.log" 2>&1 &
  fi
}
start lpc 18081
start sms 18083
start oss 18082
start push 18084
start wechat 18085
start mingdu 18086
for port in 18081 18082 18083 18084 18085 18086; do
  for i in $(seq 1 50); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.1; done
done
