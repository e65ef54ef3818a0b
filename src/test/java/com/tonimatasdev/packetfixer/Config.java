package com.tonimatasdev.packetfixer;

/** Stands for Packet Fixer's config class, one of those that TooltipHandler probes. */
public class Config {
    /** Its max NBT size; while null, TooltipHandler reads config/packetfixer.properties instead. */
    public static Long nbtMaxSize;
}
