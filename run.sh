#!/usr/bin/env bash
# Starts the app under Robolectric against the API server stand-in:
#   ./run.sh [sylerel|ralvinor] [data folder served before stubs/server/data]
# Prints what each screen shows and saves target/screens/<app>-<screen>.png.
set -euo pipefail
cd "$(dirname "$0")"
app=${1:-sylerel}
data=${2:+$(realpath "$2")}
mvn -B -q test -Dtest=AppRun -Dapp="$app" -Ddata="$data" -Dsurefire.failIfNoSpecifiedTests=false
