#!/usr/bin/env python3
"""Stand-in for the app's album search service, which cannot be had here: on 127.0.0.1:8765 (the
app's search_url) /search?keyword=K&page=N gives the albums of albums.json with K in title or author,
a page of PAGE_SIZE; /albums/<name>.png serves their images."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ALBUMS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "albums")
PAGE_SIZE = 3


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        image = os.path.join(ALBUMS, os.path.basename(url.path))
        code, content_type, body = 404, "text/plain", b"not found"
        if url.path == "/search":
            query = parse_qs(url.query)
            keyword = query.get("keyword", [""])[0]
            page = max(int(query.get("page", ["1"])[0]), 1)
            with open(os.path.join(ALBUMS, "albums.json"), encoding="utf-8") as f:
                albums = [a for a in json.load(f) if keyword in a["title"] or keyword in a["author"]]
            albums = albums[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
            for album in albums:
                for key in ("thumb", "qrcode"):
                    if album.get(key, "").startswith("/"):
                        album[key] = "http://" + self.headers["Host"] + album[key]
            code, content_type, body = 200, "application/json; charset=utf-8", json.dumps(albums).encode()
        elif url.path.startswith("/albums/") and image.endswith(".png") and os.path.isfile(image):
            with open(image, "rb") as f:
                code, content_type, body = 200, "image/png", f.read()
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if sys.argv[1:] else 8765), Handler).serve_forever()
