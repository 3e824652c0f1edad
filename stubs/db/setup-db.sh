#!/bin/bash
# Stand-in for the ERP host's database setup. Installs PostgreSQL if it is missing, starts it, creates the role
# and database of the settings' defaults (jam.db.user sgp, jam.db.password sgp, database sgp) and reloads them
# clean: the public schema is dropped and recreated, then stubs/db/*.sql (the rest of the ERP's database, in
# name order) and db/sgp.sql are loaded. Run as root (or as a user that may sudo).
set -euo pipefail
cd "$(dirname "$0")/../.."
DB=sgp; ROLE=sgp; PASS=sgp; PORT=5432
if [ "$(id -u)" = 0 ]; then ROOT=; PG="runuser -u postgres --"; else ROOT=sudo; PG="sudo -u postgres"; fi
pgsql() { (cd / && $PG psql -p "$PORT" -v ON_ERROR_STOP=1 -qAt "$@"); }

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
	$ROOT apt-get update -q
	DEBIAN_FRONTEND=noninteractive $ROOT apt-get install -y -q postgresql
fi
pg_lsclusters -h | awk '$4 != "online" {print $1, $2}' | while read -r v c; do $ROOT pg_ctlcluster "$v" "$c" start; done
for i in $(seq 30); do pg_isready -q -h localhost -p "$PORT" && break; sleep 1; done
pg_isready -h localhost -p "$PORT"

pgsql -c "DO \$\$BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = '$ROLE') THEN CREATE ROLE $ROLE; END IF; END\$\$" \
	-c "ALTER ROLE $ROLE LOGIN PASSWORD '$PASS'"
[ "$(pgsql -c "SELECT 1 FROM pg_database WHERE datname = '$DB'")" = 1 ] || pgsql -c "CREATE DATABASE $DB OWNER $ROLE"
# The form writes day.month.year date literals. The JDBC driver sends DateStyle=ISO on connect, which
# overrides database and role settings but keeps the server's date order: so the order is set server-wide.
pgsql -c "ALTER SYSTEM SET datestyle = 'ISO, DMY'" -c "SELECT pg_reload_conf()" >/dev/null
pgsql -d "$DB" -c "SET client_min_messages = warning" -c "DROP SCHEMA IF EXISTS public CASCADE" -c "CREATE SCHEMA public AUTHORIZATION $ROLE"

for f in stubs/db/*.sql db/sgp.sql; do
	PGPASSWORD="$PASS" psql -h localhost -p "$PORT" -U "$ROLE" -d "$DB" -v ON_ERROR_STOP=1 -q -f "$f"
done
echo "Base de datos $DB cargada."
