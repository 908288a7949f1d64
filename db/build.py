# Builds dt.data from db/dt.sql and cuts it into src/main/assets/1.spt .. 5.spt (run from the project root).
import sqlite3, os, tempfile
path = os.path.join(tempfile.mkdtemp(), 'dt.data')
db = sqlite3.connect(path)
db.executescript(open('db/dt.sql', encoding='utf-8').read())
db.close()
data = open(path, 'rb').read()
step = -(-len(data) // 5)
for i in range(5):
    open('src/main/assets/%d.spt' % (i + 1), 'wb').write(data[i * step:(i + 1) * step])
