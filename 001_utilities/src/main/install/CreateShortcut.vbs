' Creates a desktop shortcut.
' Arguments: shortcut name, description, icon path, target script path, working directory
Set arguments = WScript.Arguments
Set shell = WScript.CreateObject("WScript.Shell")
Set shortcut = shell.CreateShortcut(shell.SpecialFolders("Desktop") & "\" & arguments(0))
shortcut.Description = arguments(1)
shortcut.IconLocation = arguments(2)
shortcut.TargetPath = arguments(3)
shortcut.WorkingDirectory = arguments(4)
shortcut.Save
