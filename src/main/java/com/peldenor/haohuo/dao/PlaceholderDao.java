package com.peldenor.haohuo.dao;

/**
 * Package-private class that declares no members.
 */
class PlaceholderDao {
}
