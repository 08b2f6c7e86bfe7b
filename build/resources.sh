#!/usr/bin/env bash
# Étape de build : ressources Android empaquetées par aapt aux ids de R.java, classes d'androidx.test:monitor,
# certificat et fichier hosts du remplaçant du backend (stubs/backend).
# Appelé par le pom (exec-maven-plugin) : resources.sh <dépôt maven local> <mot de passe du keystore>
set -euo pipefail
repo=$1 storepass=$2
cd "$(dirname "$0")/.."
t=target
rm -rf $t/res && mkdir -p $t/res $t/monitor
cp -r src/main/res/. $t/res/

# public.xml : chaque ressource livrée garde l'id que lui donne R.java
{
	for f in src/main/res/*/*; do d=${f%/*}; d=${d##*/}; n=${f##*/}; echo "${d%%-*}/${n%%.*}"; done
	sed -n 's/.*<\(string\|color\|dimen\|bool\|style\|string-array\) name="\([^"]*\)".*/\1\/\2/p' src/main/res/values/*.xml |
		sed 's/^string-array/array/'
} | sort -u > $t/res-names
awk 'NR==FNR { have[$0]=1; next }
	/static final class/ { type=$5 }
	/static final int [a-zA-Z0-9_]+=0x/ { split($5, kv, "[=;]"); if ((type "/" kv[1]) in have) printf "\t<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, kv[1], kv[2] }' \
	$t/res-names src/main/java/com/brivatro/didouvod/R.java > $t/public-entries
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat $t/public-entries; echo '</resources>'; } > $t/res/values/public.xml

aapt package -f -M src/main/AndroidManifest.xml -S $t/res -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -F $t/didouvod.ap_

# Robolectric apporte androidx.test:monitor en AAR, dont Maven laisse les classes hors du class path
(cd $t/monitor && unzip -o -q "$repo/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar)

# Le backend de remplacement : certificat auto-signé pour les hôtes https, et les hôtes de l'app sur cette machine
if [ ! -f $t/backend.jks ]; then
	keytool -genkeypair -keystore $t/backend.jks -storepass "$storepass" -keypass "$storepass" -alias backend \
		-keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example -ext SAN=dns:api.example,dns:pushservice.example >/dev/null 2>&1
fi
{
	echo "127.0.0.1 localhost"
	for h in backend.example pushapi.example accounts-api.example api.example pushservice.example; do echo "127.0.0.1 $h"; done
} > $t/hosts
