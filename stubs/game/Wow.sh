#!/bin/sh
# Stand-in for the game (and its launcher): a game directory needs a file named wow*, and Play
# runs this through commandWow / commandLauncher. It only records that it was started.
echo "$(date '+%F %T') started $*" >> wow-started.log
