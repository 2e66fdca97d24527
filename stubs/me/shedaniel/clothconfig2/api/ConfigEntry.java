// Stand-in for a Cloth Config entry and its builder: a field of a config screen.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class ConfigEntry<T> {
    private final Component label;
    private final Function<String, T> parser;
    private T value;
    private Component tooltip;
    private Consumer<T> saveConsumer;
    private Function<T, String> shown = String::valueOf;
    private Function<T, List<Component>> errors = value -> List.of();

    ConfigEntry(Component label, T value, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.parser = parser;
    }

    /**
     * The default is dropped in this stub, whereas Cloth Config keeps it for the entry's reset
     * button.
     */
    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public ConfigEntry<T> setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> setEnumNameProvider(Function<T, Component> names) {
        shown = value -> names.apply(value).getString();
        return this;
    }

    /** The text screen always shows the whole list. */
    public ConfigEntry<T> setExpanded(boolean expanded) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public ConfigEntry<T> setCellErrorSupplier(Function<String, Optional<Component>> cellErrors) {
        errors = cells -> ((List<String>) cells).stream().map(cellErrors).flatMap(Optional::stream).toList();
        return this;
    }

    public ConfigEntry<T> build() {
        return this;
    }

    public Component getFieldName() {
        return label;
    }

    public Component getTooltip() {
        return tooltip;
    }

    public String getShownValue() {
        return shown.apply(value);
    }

    /** Enters text as a player would; no choice of that name leaves the value. */
    public void type(String text) {
        value = Objects.requireNonNullElse(parser.apply(text), value);
    }

    public List<Component> getErrors() {
        return errors.apply(value);
    }

    void save() {
        saveConsumer.accept(value);
    }
}
