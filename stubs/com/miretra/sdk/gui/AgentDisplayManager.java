package com.miretra.sdk.gui;

/**
 * Stand-in for the IDE's display manager (not rebuilt here): the editors only hand it on.
 */
public class AgentDisplayManager {
}
