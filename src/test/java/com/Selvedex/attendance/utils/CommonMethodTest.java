package com.Selvedex.attendance.utils;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;

public class CommonMethodTest {

    @Test
    public void characterDataIsTheFirstTextChildOrEmpty() throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element empty = document.createElement("In1");
        Element nested = document.createElement("alex");
        nested.appendChild(document.createElement("EmpCode"));
        Element mixed = document.createElement("Status");
        mixed.appendChild(document.createElement("b"));
        mixed.appendChild(document.createTextNode("Late"));
        mixed.appendChild(document.createTextNode("r"));

        assertEquals("", CommonMethod.getCharacterDataFromElement(null));
        assertEquals("", CommonMethod.getCharacterDataFromElement(empty));
        assertEquals("", CommonMethod.getCharacterDataFromElement(nested));
        assertEquals("Late", CommonMethod.getCharacterDataFromElement(mixed));
    }
}
