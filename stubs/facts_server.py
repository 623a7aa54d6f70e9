#!/usr/bin/env python3
"""Stand-in for the FACTS family API and for InsightOps, which can't be had here.

    python3 stubs/facts_server.py [port]      (port 8765 by default, as the app's settings)

GET  /api/family/schools   the family's schools, each with its students
GET  /api/homework?studentId=&schoolYearId=&termId=&schoolCode=
     the student's homework of that term in the term's weekly date ranges, the student's
     classes, and the next and previous term ids; 400 for an unknown student, school or term
POST /insightops           a log entry, kept as a line of insightops.log beside this file
The data is facts_data.json beside this file: its weeks count from this week, its days from today.
"""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'facts_data.json')) as f:
    DATA = json.load(f)


def homework(query):
    school = next((s for s in DATA['schools'] if s['schoolCode'] == query.get('schoolCode')), {})
    student = next((s for s in school.get('students', []) if str(s['studentId']) == query.get('studentId')), None)
    terms = school['terms'] if str(school.get('pwDefaultYearId')) == query.get('schoolYearId') else []
    index = next((i for i, t in enumerate(terms) if str(t['termId']) == query.get('termId')), None)
    if student is None or index is None:
        return None
    classes = [c for c in DATA['classes'] if c['classId'] in student['classIds']]
    names = {c['classId']: c['className'] for c in classes}
    today = datetime.date.today()
    monday = today - datetime.timedelta(days=today.weekday())
    ranges = []
    for week in range(terms[index]['firstWeek'], terms[index]['firstWeek'] + terms[index]['weeks']):
        start = monday + datetime.timedelta(weeks=week)
        end = start + datetime.timedelta(days=6)
        due = [h for h in DATA['homework']
               if h['classId'] in names and start <= today + datetime.timedelta(days=h['day']) <= end]
        ranges.append({'start': f'{start}T00:00:00', 'end': f'{end}T23:59:59', 'homework': [
            {'className': names[h['classId']], 'title': h['title'], 'description': h['description']} for h in due]})
    return {'classDetails': classes, 'studentHomeworkDateRangeModels': ranges,
            'nextTermId': terms[index + 1]['termId'] if index + 1 < len(terms) else None,
            'previousTermId': terms[index - 1]['termId'] if index > 0 else None}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        if url.path == '/api/family/schools':
            self.reply([{k: v for k, v in s.items() if k != 'terms'} for s in DATA['schools']])
        elif url.path == '/api/homework':
            self.reply(homework(query))
        else:
            self.send_error(404)

    def do_POST(self):
        if urlparse(self.path).path != '/insightops':
            return self.send_error(404)
        entry = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        with open(os.path.join(HERE, 'insightops.log'), 'ab') as log:
            log.write(entry + b'\n')
        self.reply({})

    def reply(self, body):
        if body is None:
            return self.send_error(400)
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
