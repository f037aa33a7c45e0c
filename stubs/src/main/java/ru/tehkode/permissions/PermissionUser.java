// Stand-in for PermissionsEx's PermissionUser: a player's groups.
package ru.tehkode.permissions;

import java.util.List;

public interface PermissionUser {
    List<String> getParentIdentifiers();
}
