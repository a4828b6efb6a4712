#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests; arguments go on to Maven (README: -Dtest=AppStartTest starts the app).
# Installs Debian's aapt and android-framework-res (and unzip) where they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
exec mvn -B test "$@"
