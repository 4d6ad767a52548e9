/*
 * An empty class with no members; nothing in it runs.
 */
package kr.co.telbera.openrider;

public class DataBindingTriggerClass {
}
