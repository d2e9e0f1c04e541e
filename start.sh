#!/usr/bin/env bash
# Starts the app under Robolectric, the host here, as the Android launcher would.
# ./start.sh [ActivityClass [extra:key=value ...]] [type:id=text] [tap:id] [menu:id] [item:id=n] [hold:id=n] [seek:id=value]
#   [touch:id=x,y] [dialog:positive] [back] [allow] [pick:path] [download:url] [wait:ms] [sensor:name=v1,v2,v3] [mic:peak] (README: Start)
# In typed text, _ stands for a blank. Screens go to target/screens/.
cd "$(dirname "$0")" && mvn -q test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=true \
  -Dsurefire.printSummary=false -Dstart="$*" 2>&1 | grep -vE '^\[(INFO|WARNING)\]|^WARNING:'
