package dev.architectury.utils;

/** Stand-in for Architectury's Env: the two sides a process can be. */
public enum Env {
    CLIENT,
    SERVER
}
