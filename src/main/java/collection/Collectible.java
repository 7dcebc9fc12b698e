package collection;

import java.util.Iterator;

import brivator.BrivaTorServerException;

/**
 * The cloud helper's coder role: decrypts and encrypts request and response texts; the same
 * helper can also be walked as a collection of its elements.
 */
public interface Collectible extends Iterable {

    String decrypt(String data) throws BrivaTorServerException;

    String encrypt(String source);

    boolean isEmpty();

    @Override
    Iterator iterator();
}
