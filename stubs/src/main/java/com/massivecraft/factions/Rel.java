// Stand-in for Factions' Rel: the roles of a faction's players.
package com.massivecraft.factions;

public enum Rel {
    LEADER, OFFICER, MEMBER, RECRUIT
}
