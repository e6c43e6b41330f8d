/*
 * Wrapper around a mutable Integer list that callers change directly through getItems.
 */
package com.bramedor.app.game;

import java.util.ArrayList;
import java.util.List;

public class IntList {

    private List<Integer> items = new ArrayList<>();

    public List<Integer> getItems() {
        return items;
    }
}
