#!/usr/bin/env bash
# Runs the app as its host here does (Robolectric), from its launcher intent, saves a screenshot
# of the screen to app/target/start.png and prints the texts on it.
#   ./start.sh                          the launcher intent
#   ./start.sh <activity class|action>  a declared activity, or an intent action
#   ./start.sh "" "Web, Alerts"         then click these texts in turn before the screenshot
#   ./start.sh "" "" -Dads.noFill=true  further arguments go to Maven (here: the ads answer no fill;
#                                       -Dstart.notificationAccess=true: the app has notification access;
#                                       -Dstart.speech="weather today": a speech recogniser answers this)
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.target="${1:-}" -Dstart.clicks="${2:-}" "${@:3}" 2>&1 | grep -v "Robolectric\] WARN" | sed "s/\x1b\[[0-9;]*m//g"
