package androidx.databinding

/** Written by the data-binding compiler in a real build; the layouts here bind no adapters. */
interface DataBindingComponent
