/*
 * Checks that ConstantManager's pet codes round trip, and how getPetLables turns a PetEntity
 * parsed from JSON into display labels. A birth-control choice or a sex turned into its code and
 * back should give the same value. labels collects the label names in order.
 */
package com.norrolin.petconsumer.manager;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.norrolin.petconsumer.entity.FlowLayoutItem;
import com.norrolin.petconsumer.entity.PetEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstantManagerTest {

    private static List<String> labels(String petJson) {
        List<String> out = new ArrayList<>();
        for (FlowLayoutItem item : ConstantManager.getPetLables(new Gson().fromJson(petJson, PetEntity.class))) {
            out.add(item.getName());
        }
        return out;
    }

    @Test
    public void petCodesSentComeBackAsTheSameChoice() {
        for (String choice : new String[]{"是", "否"}) {
            // The code is made a string because that is how it arrives inside the PetEntity JSON.
            String code = String.valueOf(ConstantManager.getControlType(choice));
            assertEquals(choice, ConstantManager.getControl(code));
            // With only birthControl set, the labels are age 0 and then the birth-control label,
            // hence index 1.
            assertEquals("是".equals(choice) ? "已节育" : "未节育", labels("{birthControl:'" + code + "'}").get(1));
        }
        for (String sex : new String[]{"GG", "MM"}) {
            assertEquals(sex, ConstantManager.getSex(ConstantManager.getSexType(sex)));
        }
    }

    @Test
    public void labelsShowBreedWeightAgeAndBirthControlWithMissingPartsLeftOutOrZero() {
        assertEquals(Arrays.asList("柯基", "12.5公斤", "3岁", "已节育"),
                labels("{breed:'柯基', weight:'12.5', age:'3', birthControl:'1'}"));
        // Breed and weight are left out when missing, age falls back to 0岁, and an absent
        // birthControl reads as 未节育, like code 2.
        assertEquals(Arrays.asList("0岁", "未节育"), labels("{age:'0', birthControl:'2'}"));
        assertEquals(Arrays.asList("0岁", "未节育"), labels("{}"));
    }
}
