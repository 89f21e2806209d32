/*
 * Empty final class with no members, so it carries no data.
 */
package com.zalratec.vmnovel.data.entity;

public final class EmptyEntity {
}
