' Deletes a desktop shortcut.
' Argument: shortcut name
Set arguments = WScript.Arguments
Set shell = WScript.CreateObject("WScript.Shell")
Set fileSystem = WScript.CreateObject("Scripting.FileSystemObject")
path = shell.SpecialFolders("Desktop") & "\" & arguments(0)
If fileSystem.FileExists(path) Then fileSystem.DeleteFile path
