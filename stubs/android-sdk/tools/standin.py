# Stand-in for the Android SDK (this machine has no Android SDK and no Android device).
# Shared state of the stand-in tools: the targets of platforms/ and add-ons/, the AVDs under
# ~/.android/avd, and the running stand-in devices under ~/.android/stand-in/devices.
import os
import sys

SDK = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ANDROID = os.path.join(os.path.expanduser("~"), ".android")
AVD = os.path.join(ANDROID, "avd")
DEVICES = os.path.join(ANDROID, "stand-in", "devices")
SERVER = os.path.join(ANDROID, "stand-in", "adb-server")


def targets():
    """The targets in the order the IDE counts them: platforms, then add-ons."""
    result = []
    for kind, folder in (("Platform", "platforms"), ("Add-On", "add-ons")):
        path = os.path.join(SDK, folder)
        for name in sorted(os.listdir(path)):
            result.append((name, kind))
    return result


def target_name(target_id):
    """The target name for an id of 'android list target', or None."""
    try:
        index = int(target_id) - 1
    except (TypeError, ValueError):
        return None
    all_targets = targets()
    return all_targets[index][0] if 0 <= index < len(all_targets) else None


def api_level(target):
    digits = "".join(c for c in target.split("-")[-1] if c.isdigit())
    return min(int(digits), 34) if digits else 34


def options(arguments):
    """Parses '--name value' pairs and single-dash flags into a dict."""
    result = {}
    i = 0
    while i < len(arguments):
        if arguments[i].startswith("-"):
            key = arguments[i].lstrip("-")
            if i + 1 < len(arguments) and not arguments[i + 1].startswith("-"):
                result[key] = arguments[i + 1]
                i += 1
            else:
                result[key] = ""
        i += 1
    return result


def fail(message, code=1):
    print(message, file=sys.stderr)
    sys.exit(code)


def alive(pid):
    try:
        os.kill(pid, 0)
        return True
    except (OSError, ValueError):
        return False


def devices():
    """The serials of the running stand-in devices, in the order they started, as adb lists them."""
    result = []
    if os.path.isdir(DEVICES):
        for serial in os.listdir(DEVICES):
            path = os.path.join(DEVICES, serial, "pid")
            try:
                with open(path) as f:
                    pid = int(f.read().strip())
                started = os.path.getmtime(path)
            except (OSError, ValueError):
                continue
            if alive(pid):
                result.append((started, serial))
    return [serial for started, serial in sorted(result)]


def device_path(serial, *names):
    return os.path.join(DEVICES, serial, *names)


def log(serial, record):
    with open(device_path(serial, "log"), "a") as f:
        f.write(record + "\n")


def installed(serial):
    path = device_path(serial, "apps")
    return sorted(name[:-4] for name in os.listdir(path)) if os.path.isdir(path) else []
