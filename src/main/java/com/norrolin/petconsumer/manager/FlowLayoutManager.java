/*
 * Empty class with no members or behaviour.
 */
package com.norrolin.petconsumer.manager;

public class FlowLayoutManager {
}
