package com.miretra.core.kernel;

/**
 * Stand-in for the agent runtime's agent class (not rebuilt here).
 */
public class Agent {
}
