/*
 * Last-in, first-out stack whose top is the list's last element. pop returns null when empty,
 * while peek throws EmptyStackException.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import java.util.EmptyStackException;
import java.util.LinkedList;

/**
 * Stack implementation backed by a linked list
 *
 */

public class SimpleStack<E> {

  private LinkedList<E> items = new LinkedList<>();

  public E push(E item) {
    items.addLast(item);

    return item;
  }

  public E pop() {
    if(items.isEmpty()) {
      return null;
    }
    return items.removeLast();
  }

  public synchronized E peek() {
    if (items.size() == 0) {
      throw new EmptyStackException();
    }
    return items.peekLast();
  }

  public boolean isEmpty() {
    return items.size() == 0;
  }

  public void clear() {
    this.items.clear();
  }
}
