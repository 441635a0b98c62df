package br.com.welnomex.project.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Entity
@Table(name = "tb_papel")
public class Papel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String nome;

    private String descricao;

    // Lado inverso: TarefaPadrao.papelDono é o dono da relação. Os modelos são gravados junto com
    // um papel novo; um PUT sem a lista não os altera.
    @JsonIgnoreProperties({"papelDono", "preRequisitos"})
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    @OneToMany(mappedBy = "papelDono", cascade = CascadeType.PERSIST)
    private List<TarefaPadrao> tarefasModelo;

}
